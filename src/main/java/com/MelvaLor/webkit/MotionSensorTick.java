/*
 * While the motion service is running, sends its listener a motion event with all three values
 * null and an interval of 0.
 */
package com.MelvaLor.webkit;

final class MotionSensorTick
    implements Runnable
{

    final DeviceMotionService motionService;

    MotionSensorTick(DeviceMotionService devicemotionservice)
    {
        motionService = devicemotionservice;
    }

    @Override
    public final void run()
    {
        if(motionService.running)
        	motionService.motionListener.onMotion(null, null, null, 0.0D);
    }
}
