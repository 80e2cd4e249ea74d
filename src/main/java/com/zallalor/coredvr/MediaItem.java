package com.zallalor.coredvr;

/**
 * A recording or photo on the camera's card. Commands name it by type | index.
 */
public class MediaItem {
  public static final int TYPE_VIDEO = 0x10000;
  public static final int TYPE_PICTURE = 0x20000;

  private final int type;
  private final int index;
  private boolean locked;

  public MediaItem(int type, int index, boolean locked) {
    this.type = type;
    this.index = index;
    this.locked = locked;
  }

  public int getType() {
    return type;
  }

  public int getIndex() {
    return index;
  }

  public boolean isPicture() {
    return type == TYPE_PICTURE;
  }

  public boolean isLocked() {
    return locked;
  }

  public void lock() {
    locked = true;
  }

  public void unlock() {
    locked = false;
  }

  boolean sameAs(MediaItem other) {
    return type == other.type && index == other.index;
  }
}
