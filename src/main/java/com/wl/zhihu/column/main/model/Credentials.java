package com.wl.zhihu.column.main.model;

import java.io.Serializable;

/**
 * The "cookie" object of a sign-in Token. Nothing reads its entries (the cookie jar keeps the
 * session), so it declares no members. Serializable because Token is.
 */
public class Credentials implements Serializable {
}
