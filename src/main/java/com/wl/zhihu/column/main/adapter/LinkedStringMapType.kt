/*
 * Lets fastjson parse a JSON object into an ordered String-to-String map.
 */
package com.wl.zhihu.column.main.adapter

import com.alibaba.fastjson.TypeReference
import java.util.LinkedHashMap

class LinkedStringMapType: TypeReference<LinkedHashMap<String, String>>()
