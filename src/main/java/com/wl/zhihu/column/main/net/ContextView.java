package com.wl.zhihu.column.main.net;

import android.content.Context;

import cn.finalteam.okhttpfinal.HttpCycleContext;

/**
 * Request APIs take one of these to get a Context, on top of what HttpCycleContext declares.
 */
public interface ContextView extends HttpCycleContext {
    Context getContext();
}
