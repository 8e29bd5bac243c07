/*
 * Unix file-system answers shared by the Unix profiles: one root, case-sensitive paths and "sh"
 * scripts. Only isMultiRootFileSystem stays non-final, so subclasses may override it.
 */
package org.welrono.lib.environment;

public abstract class UnixInfo extends EnvInfo {

  protected UnixInfo() {
    super();
  }

  /* ---------------------- File System ----------------------- */
  public boolean isMultiRootFileSystem() {
    return false;
  }

  public final boolean isPathCharCaseInsensitive() {
    return false;
  }

  public final String getDefaultScriptExt() {
    return "sh";
  }
}
