/*
 * Delivers the motion service's latest sample to its listener as three Doubles with an interval of
 * 100, then reposts the service's poll task for 100 ms later and calls onSampleDelivered. With no
 * sample yet, it delivers nothing and does not repost.
 */
package com.MelvaLor.webkit;

final class MotionSensorPoll
    implements Runnable
{

    final DeviceMotionService motionService;

    MotionSensorPoll(DeviceMotionService devicemotionservice)
    {
        motionService = devicemotionservice;
    }

    @Override
    public final void run()
    {
        assert motionService.running;
        if(motionService.lastSample != null)
        {
        	motionService.motionListener.onMotion(
                    new Double(motionService.lastSample[0]),
                    new Double(motionService.lastSample[1]),
                    new Double(motionService.lastSample[2]),
                    100D);
        	motionService.handler.postDelayed(motionService.pollTask, 100L);
            motionService.onSampleDelivered();
        }
    }

}
