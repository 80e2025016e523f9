/*
 * Maps each ConsoleMessageLevel ordinal to a case number, TIP 1 through DEBUG 5, for switching on
 * levels. Slots for other levels stay 0, and each store catches NoSuchFieldError so a level
 * missing at run time leaves its slot 0 instead of failing class initialisation.
 */
package com.MelvaLor.webkit;

final class LogLevelSwitchMap {
   static final int[] $SwitchMap$com$UCMobile$webkit$MessageLevel = new int[ConsoleMessageLevel.values().length];

   static {
      try {
         $SwitchMap$com$UCMobile$webkit$MessageLevel[ConsoleMessageLevel.TIP.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         $SwitchMap$com$UCMobile$webkit$MessageLevel[ConsoleMessageLevel.LOG.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         $SwitchMap$com$UCMobile$webkit$MessageLevel[ConsoleMessageLevel.WARNING.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         $SwitchMap$com$UCMobile$webkit$MessageLevel[ConsoleMessageLevel.ERROR.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         $SwitchMap$com$UCMobile$webkit$MessageLevel[ConsoleMessageLevel.DEBUG.ordinal()] = 5;
      } catch (NoSuchFieldError ignored) {
      }

   }
}
