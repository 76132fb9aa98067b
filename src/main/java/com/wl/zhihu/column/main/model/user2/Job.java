/*
 * Job is a serializable holder of seven public string fields and has no behaviour.
 */
package com.wl.zhihu.column.main.model.user2;

import java.io.Serializable;

public class Job implements Serializable {
	public String id;
	public String url;
	public String avatar_url;
	public String name;
	public String type;
	public String excerpt;
	public String introduction;
}
