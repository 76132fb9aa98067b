/*
 * Token holds a login result with its credentials, tokens and user ids. Fastjson's JSONField maps
 * each camelCase field to a snake_case key.
 */
package com.wl.zhihu.column.main.model.user2;

import com.alibaba.fastjson.annotation.JSONField;
import com.wl.zhihu.column.main.model.Credentials;

import java.io.Serializable;

public class Token implements Serializable {
  @JSONField(name = "cookie")
  public Credentials cookie;
  @JSONField(name = "access_token")
  public String accessToken;

  @JSONField(name = "expires_in")
  public Long expiresInSeconds;

  @JSONField(name = "lock_in")
  public long lockIn;

  @JSONField(name = "refresh_token")
  public String refreshToken;

  @JSONField(name = "token_type")
  public String tokenType;

  @JSONField(name = "unlock_ticket")
  public String unlockTicket;

  @JSONField(name = "uid")
  public String uid;

  @JSONField(name = "user_id")
  public long userId;

  @JSONField(name = "scope")
  public String scope;
}
