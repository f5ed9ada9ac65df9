/*
 * Immutable set of sign-in settings, compared and hashed by value. The constructor stores fixed
 * empty values, so every instance, DEFAULT included, reports false for each flag and null for each
 * string and timestamp. Any two instances are therefore equal and share one hash code.
 */
package app.signin;

import app.api.ClientOptions;
import app.common.ObjectUtils;

public final class SignInOptions implements ClientOptions {
  private final boolean idTokenRequested;
  private final String serverClientId;
  private final boolean forceCodeForRefreshToken;
  private final String hostedDomain;
  /**
   * A boxed Long, so the timestamp getters can return null; with the current constructor they
   * always do.
   */
  private final Long issuedAt;
  private final boolean offlineAccess;
  private final boolean requestProfile;
  private final String accountName;
  private final Long expiresAt;

  /**
   * Private, so outside code cannot call it; DEFAULT is built through it.
   */
  private SignInOptions(
      boolean idTokenRequested,
      boolean offlineAccess,
      String serverClientId,
      boolean forceCodeForRefreshToken,
      String hostedDomain,
      String accountName,
      boolean requestProfile,
      Long issuedAt,
      Long expiresAt) {
    // The arguments are ignored; every field keeps its empty value.
    this.issuedAt = null;
    this.idTokenRequested = false;
    this.offlineAccess = false;
    this.serverClientId = null;
    this.forceCodeForRefreshToken = false;
    this.requestProfile = false;
    this.accountName = null;
    this.hostedDomain = null;
    this.expiresAt = null;
  }

  public final Long getIssuedAt() {
    return issuedAt;
  }

  public final String getHostedDomain() {
    return hostedDomain;
  }

  public final String getAccountName() {
    return accountName;
  }

  public final Long getExpiresAt() {
    return expiresAt;
  }

  public final String getServerClientId() {
    return serverClientId;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }

    if (!(obj instanceof SignInOptions)) {
      return false;
    }

    SignInOptions other = (SignInOptions) obj;
    // Compares the same nine fields that hashCode hashes, so equal objects get equal hash codes.
    // The five reference fields go through ObjectUtils.equal.
    return idTokenRequested == other.idTokenRequested
        && offlineAccess == other.offlineAccess
        && ObjectUtils.equal(serverClientId, other.serverClientId)
        && forceCodeForRefreshToken == other.forceCodeForRefreshToken
        && requestProfile == other.requestProfile
        && ObjectUtils.equal(hostedDomain, other.hostedDomain)
        && ObjectUtils.equal(accountName, other.accountName)
        && ObjectUtils.equal(issuedAt, other.issuedAt)
        && ObjectUtils.equal(expiresAt, other.expiresAt);
  }

  public final boolean isForceCodeForRefreshToken() {
    return forceCodeForRefreshToken;
  }

  public final boolean isOfflineAccess() {
    return offlineAccess;
  }

  public final boolean isIdTokenRequested() {
    return idTokenRequested;
  }

  @Override
  public final int hashCode() {
    // Booleans are autoboxed into this call. Changing which fields appear here without changing
    // equals would break the equals/hashCode contract.
    return ObjectUtils.hash(
        idTokenRequested, offlineAccess, serverClientId,
        forceCodeForRefreshToken, requestProfile, hostedDomain,
        accountName, issuedAt, expiresAt);
  }

  public final boolean isRequestProfile() {
    return requestProfile;
  }

  /**
   * Declared after the methods but assigned in the static block below, so it is set once the class
   * initialises; SignInClientBuilder uses it when options are null.
   */
  public static final SignInOptions DEFAULT;

  static {
    new SignInOptionsBuilder();
    DEFAULT = new SignInOptions(false, false, null, false, null, null, false, null, null);
  }
}
