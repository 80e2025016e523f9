package com.MelvaLor.business.stat.bridge;

import android.os.Bundle;

/**
 * Takes one native stat notification; the bundle holds the values as "arg1", "arg2"...
 */
interface StatController {
  void handle(Bundle paramBundle);
}
