package com.zallalor.coredvr.callback;

/**
 * Handed to MyDvr.create; the library keeps it for its owner.
 */
public interface IDvrListener {
}
