package com.zallalor.coredvr.callback;

import com.zallalor.coredvr.IDvr;

public interface OnCaptureVideoCompletionCallback {
  void onCaptureVideoCompletion(IDvr dvr, String path);
}
