package com.zallalor.coredvr.callback;

import com.zallalor.coredvr.IDvr;

public interface OnCaptureMjpegCompletionCallback {
  void onCaptureMjpegCompletion(IDvr dvr, String path);
}
