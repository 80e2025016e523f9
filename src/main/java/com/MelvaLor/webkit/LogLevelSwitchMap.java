package com.MelvaLor.webkit;

final class LogLevelSwitchMap {
   /**
    * Maps each MessageLevel ordinal to a case number from 1 to 5 for switch statements. Levels not
    * listed keep 0.
    */
   static final int[] $SwitchMap$com$UCMobile$webkit$MessageLevel = new int[MessageLevel.values().length];

   static {
      // Each entry has its own guard, so a missing enum constant leaves only its own slot at 0.
      try {
         $SwitchMap$com$UCMobile$webkit$MessageLevel[MessageLevel.TIP.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         $SwitchMap$com$UCMobile$webkit$MessageLevel[MessageLevel.LOG.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         $SwitchMap$com$UCMobile$webkit$MessageLevel[MessageLevel.WARNING.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         $SwitchMap$com$UCMobile$webkit$MessageLevel[MessageLevel.ERROR.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         $SwitchMap$com$UCMobile$webkit$MessageLevel[MessageLevel.DEBUG.ordinal()] = 5;
      } catch (NoSuchFieldError ignored) {
      }

   }
}
