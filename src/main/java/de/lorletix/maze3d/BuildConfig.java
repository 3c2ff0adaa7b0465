package de.lorletix.maze3d;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
