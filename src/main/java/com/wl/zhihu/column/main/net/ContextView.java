package com.wl.zhihu.column.main.net;

import android.content.Context;

import cn.finalteam.okhttpfinal.e_2;

/**
 * Request APIs take one of these to get a Context, on top of what e_2 declares.
 */
public interface ContextView extends e_2 {
    Context getContext();
}
