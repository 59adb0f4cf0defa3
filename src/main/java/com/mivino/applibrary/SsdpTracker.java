/*
 * Repeats an SSDP search on the model's Handler. startTimer posts the first tick at once or after
 * 3 seconds. Each run removes any pending ticks, starts an SsdpSearchClient on a new thread and
 * posts itself again: 17 seconds later when checkImmediately is true, 3 seconds otherwise.
 * stopTimer removes pending ticks, but a search that has already started keeps running.
 */
package com.mivino.applibrary;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import com.mivino.applibrary.api.SsdpSearchClient;
import com.mivino.applibrary.base.Model;

public class SsdpTracker implements Runnable {
    private final Model model;
    private final Context context;
    private Handler handler;
    /**
     * Set by startTimer; it chooses both the first tick and the delay between later ones.
     */
    private boolean checkImmediately = true;
    private boolean continueProcess=false;// To continue with successfully profile
    private PowerManager powerManager;

    public SsdpTracker(Model model,Context context) {
        this.model = model;
        this.context=context;
        this.handler=model.getHandler();

    }

    /**
     * For example, true gives a 17000 ms delay and false gives 3000 ms.
     */
    public void scheduleDelayedTimerTick(boolean uppnpSearchStartEarly) {
        // delay in milliseconds
        long delayAsMil = uppnpSearchStartEarly ? 17000 : 3000;

        handler.postDelayed(this, delayAsMil);

    }

    private void scheduleImmediateTimerTick() {
        handler.post(this);

    }

    /**
     *
     * This method starts UPNP (SSDP) tracker
     *
     * @param startEarly
     * @param continueProcess
     */
    public void startTimer(boolean startEarly,boolean continueProcess) {
        this.continueProcess = continueProcess;
        Log.d("air" , "Ssdp Timer started checkImmediately: " + startEarly);
        this.checkImmediately = startEarly;
        // A pending tick is not removed here, but the next run removes them all before posting
        // one, so duplicates collapse back to a single tick.
        if(startEarly)
            scheduleImmediateTimerTick();
        else
            scheduleDelayedTimerTick(startEarly);
    }


    public void stopTimer(){
        cancelAllScheduledTicks();
        Log.d("Air" , "SsdpTracker timer stopped");
    }


    private void cancelAllScheduledTicks() {
        model.getHandler().removeCallbacks(this);
    }


    @Override
    public void run() {
        cancelAllScheduledTicks();
        startUpnpSeach();
        scheduleDelayedTimerTick(checkImmediately);
    }


    /**
     *
     * Controls low power mode. Power save mode is checked on api level >=21, screen state below that.
     *
     * @return boolean
     */
    private boolean isInLowEnergyMode(){
        // The service is looked up once and cached; if it is unavailable, the method returns
        // false.
        if(powerManager == null)
            powerManager = (PowerManager) model.app.getSystemService(Context.POWER_SERVICE);
        if(powerManager != null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                if(powerManager.isPowerSaveMode())
                    return true;
                else{
                    if(!powerManager.isInteractive())
                        return true;
                }
            }else{
                if(!powerManager.isScreenOn())
                    return true;
            }
        }
        return false;
    }

    private void startUpnpSeach() {
        // Each tick gets a fresh thread that is kept nowhere, so stopTimer cannot stop a search
        // already in progress.
        new Thread(new SsdpSearchClient(context,continueProcess,checkImmediately)).start();
    }



}
