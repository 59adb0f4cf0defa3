package com.mivino.applibrary.ui.setup;

import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.mivino.applibrary.R;
import com.mivino.applibrary.base.BaseActivity;
import com.mivino.applibrary.base.BaseUi;
import com.mivino.applibrary.util.CompressionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.zip.DataFormatException;

import javax.annotation.Nonnull;

/**
 * SetupManager provides UI screens navigation for configuration wizard scenarios.
 * It keeps a history of screens (steps) related to each other and allows to transfer to a particular step, to the next step (if specified), or to the previous step.
 */
public final class SetupManager<T extends SetupManager.SharedState> {


    /**
     * Represents one setup step.
     * @param <F> fragment class.
     * @param <S> shared state class.
     */
    public static class Step<F extends Fragment, S extends SharedState> {

        protected final String name;
        protected final Class<F> fragmentClass;
        protected final String title;

        public Step(String name, Class<F> fragmentClass, String title) {
            this.name = name;
            this.fragmentClass = fragmentClass;
            this.title = title;
        }

        /**
         * Called when shared state is created (initialized) for the first time.
         * Children can override this method to initialize the state.
         * No page (fragment) is attached yet.
         */
        protected void onStateCreated(S state) {
            // default no-op
        }

        /**
         * Returns the next step name; null value means there is no next step.
         * Children can override this method to implement the custom logic.
         * Page (fragment) is in the resumed state.
         */
        protected String getNextStepName(S state) {
            return null;
        }


        /**
         * Called when page (fragment) needs to be restored with the previously saved state.
         * Children can override this method to restore the state of the page.
         * Page (fragment) is in the resumed state.
         */
        protected void onRestore(S state, F fragment) {
            // default no-op
        }


        /**
         * Called when page (fragment) needs to be saved.
         * Children can override this method to save the state of the page.
         */
        protected void onSave(F fragment, S state) {
            // default no-op
        }


        /**
         * Called when the user presses back, or calls 'goto previous step'.
         * Children can override this method to provide special back functionality.
         * @return true when the call processed and should not propagate.
         */
        protected boolean beforePreviousStep(Fragment fragment) {
            return false;
        }



        final void restore(S state, Fragment fragment) {
            // The cast throws ClassCastException if the fragment is not of the step's declared
            // class.
            onRestore(state, this.fragmentClass.cast(fragment));
        }

        final void save(Fragment fragment, S state) {
            onSave(this.fragmentClass.cast(fragment), state);
        }


    }


    /**
     * Implemented by step fragments to receive the setup manager they are bound to.
     */
    public interface FragmentCallback {
        void setSetupManager(SetupManager setupManager);
    }


    /**
     * SharedState: the context, wrapper for bundle.
     */
    public static abstract class SharedState {

        final Bundle bundle;

        protected SharedState() {
            this(new Bundle());
        }

        protected SharedState(Bundle bundle) {
            // A null bundle is replaced so that every accessor can assume it exists.
            this.bundle = bundle == null ? new Bundle() : bundle;
        }


        /**
         * returns true when the state is initialized.
         */
        final boolean isInitialized() {
            return bundle.getBoolean(Constants.INITIALIZED, false);
        }


        /**
         * sets the initialized flag.
         */
        final void setInitialized(boolean initialized) {
            bundle.putBoolean(Constants.INITIALIZED, initialized);
        }


        /**
         * returns true when revert is performing.
         */
        final boolean isPendingRevert() {
            return bundle.getBoolean(Constants.PENDING_REVERT, false);
        }


        /**
         * clears all except the initialized flag.
         */
        final void clear() {
            // The initialized flag survives clearing. Without it, a SetupManager built on this
            // state would treat it as new and push the initial step again.
            boolean initialized = isInitialized();
            bundle.clear();
            setInitialized(initialized);
        }


        /**
         * returns steps history.
         */
        final ArrayList<String> getStepsHistory() {
            return bundle.getStringArrayList(Constants.STEPS_HISTORY);
        }


        /**
         * returns info about last committed step.
         */
        final int getLastCommittedStepNumber() {
            // -1 means no commit has been made yet.
            return bundle.getInt(Constants.LAST_COMMITTED_STEP_NUMBER, -1);
        }


        /**
         * saves an arbitrary step name into the bundle.
         */
        void setStepName(String key, String value) {
            bundle.putString(key, value);
        }

        /**
         * reads an arbitrary step name from the bundle.
         */
        String getStepName(String key) {
            return bundle.getString(key);
        }


        /**
         * saves info about last committed step.
         */
        final void setLastCommittedStepNumber(int number) {
            bundle.putInt(Constants.LAST_COMMITTED_STEP_NUMBER, number);
        }


        /**
         * returns last committed state.
         */
        final byte[] getLastCommittedState() {
            return bundle.getByteArray(Constants.LAST_COMMITTED_STATE);
        }


        /**
         * saves last committed state.
         */
        final void setLastCommittedState(byte[] state) {
            bundle.putByteArray(Constants.LAST_COMMITTED_STATE, state);
        }


        /**
         * saves pending revert flag.
         */
        final void setPendingRevert(boolean pending) {
            bundle.putBoolean(Constants.PENDING_REVERT, pending);
        }
    }


    /**
     * bundle keys used by the shared state.
     */
    private static final class Constants {
        static final String STEPS_HISTORY = "stepsHistory";
        static final String INITIALIZED = "initialized";
        static final String LAST_COMMITTED_STEP_NUMBER = "lastCommittedStepNumber";
        static final String LAST_COMMITTED_STATE = "lastCommittedState";
        static final String PENDING_REVERT = "pendingRevert";
    }

    private final Deque<String> stepsHistory = new LinkedList<String>();
    private final Map<String, Step<?, T>> stepsNamesToStepsMap = new HashMap<String, Step<?, T>>();

    private final T state;

    private final FragmentManager fragmentManager;
    private final int containerId;

    private final BaseActivity<?> activity;

    /**
     * This is always true, so every navigation commits its own transaction.
     */
    private final boolean transactional = true;


    private Fragment topStepFragment;
    private boolean topStepFragmentRestored;


    /**
     * publicly available steps history.
     */
    public Deque<String> getStepsHistory() {
        return stepsHistory;
    }


    /**
     * commits the state of the current step, without navigating to the next (or another) one.
     * @return true if commit was successful.
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean commit() {
        tryToSaveTopStepFragment();
        try {
            commitInternal();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }


    /**
     * commits the current step and replaces it with the next step, returned by "getNextStepName".
     * in case "getNextStepName" returns NULL, nothing is done.
     */
    public void replaceWithNextStep() {
        if (!topStepFragmentRestored) return;
        // The current page is committed first so that getNextStepName sees its latest values, and
        // so that a later revert returns to this step.
        commit();
        tryToSaveTopStepFragment();

        // The step is taken from the history, not from the fragment. Both are expected to match
        // here because the restored guard above has passed.
        Step step = getTopStep();
        String nextStepName = step.getNextStepName(state);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transactional) transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);

        if (nextStepName != null) {
            this.replaceTopStep(nextStepName, transaction);
        }

        if (transactional) transaction.commit();
    }


    /**
     * commits the current step and navigates to the next step, returned by "getNextStepName".
     * in case "getNextStepName" returns NULL, nothing is done.
     */
    public void finishCurrentStep() {
        if (!topStepFragmentRestored) return;
        commit();
        tryToSaveTopStepFragment();

        Step step = getTopStep();
        String nextStepName = step.getNextStepName(state);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transactional) transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        if (nextStepName != null) {
            this.addStepToTop(nextStepName, transaction);
        }

        if (transactional) transaction.commit();
    }


    public Bundle getSavedState() {

        ArrayList<String> history = new ArrayList<String>(stepsHistory);
        // The history is written into the live state bundle as well as the returned copy, so a
        // restored SetupManager rebuilds the deque from it.
        state.bundle.putStringArrayList(Constants.STEPS_HISTORY, history);
        Bundle bundle = new Bundle(state.bundle);
        return bundle;
    }


    /**
     * tries to navigate to the previous step, invoking "beforePreviousStep".
     * @return true if navigation was successful.
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean gotoPreviousStep() {
        Step<?, T> step = getTopStep();
        // A step may consume back navigation itself, but only when the current fragment belongs to
        // it.
        if (step != null && isTopStepFragmentValid() && step.beforePreviousStep(topStepFragment)) {
            return true;
        }
        // With fewer than two steps there is nothing to go back to, so the caller can handle back
        // itself, for example by closing the screen.
        if (stepsHistory.size() < 2) {
            return false;
        }
        if (!topStepFragmentRestored) {
            return true;
        }
        return revert();
    }


    /**
     * Goes back to particular step with the specified name. After that the step becomes the current one.
     */
    public void goBackToStep(String name) {
        if (!isInStepHistory(name)) return;

        // Each removal uses its own transaction and saves the page before popping it. The loop
        // ends because the name was found in the history.
        while (!name.equals(getTopStepName())) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (transactional) transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            removeStepFromTop(transaction);
            if (transactional) transaction.commit();
        }
    }


    /**
     * returns true if the specified step is one of the visited ones, and thus is accessible in the history navigation.
     */
    public boolean isInStepHistory(String name) {
        return stepsHistory.contains(name);
    }


    /**
     * jumps to particular step with the specified name.
     */
    public void jumpToStep(String name) {
        if (!topStepFragmentRestored) return;
        commit();
        tryToSaveTopStepFragment();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transactional) transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        if (name != null) {
            this.addStepToTop(name, transaction);
        }

        if (transactional) transaction.commit();
    }


    /**
     * Called when a fragment is resumed; restores the fragment for the current step.
     */
    public void onFragmentResumed(Fragment fragment) {
        // Only the fragment of the current top step is restored; callbacks from other fragments
        // are ignored.
        if (fragment != topStepFragment) {
            return;
        }
        tryToRestoreTopStepFragment();
    }


    /**
     * Called when a fragment saves its instance state; saves the fragment for the current step.
     */
    public void onFragmentSaveInstanceState(Fragment fragment) {
        if (fragment != topStepFragment) {
            return;
        }
        tryToSaveTopStepFragment();
    }


    /**
     * Replaces the current setup step with the new one provided by the name.
     */
    public void replaceCurrentStep(String stepName) {
        if (!topStepFragmentRestored) return;
        tryToSaveTopStepFragment();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transactional) transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        if (stepName != null) {
            this.replaceTopStep(stepName, transaction);
        }

        if (transactional) transaction.commit();
    }


    /**
     * cleans all steps except for the current one, and clears the shared state.
     */
    public void reset() {

        state.clear();

        // The oldest entry, the initial step, is kept. clear() preserves the initialized flag, so
        // no onStateCreated callbacks run again.
        String initialStep = stepsHistory.pollLast();
        stepsHistory.clear();
        if (initialStep != null) stepsHistory.addLast(initialStep);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        syncTopStepFragment(transaction);
        if (transactional) transaction.commit();
    }


    /**
     * goes back to the last committed step and marks its state to be reverted. commits nothing.
     * returns false in case there is no previous step.
     */
    public boolean revert() {
        Step<?, T> step = getTopStep();
        if (step != null && isTopStepFragmentValid() && step.beforePreviousStep(topStepFragment)) {
            return true;
        }
        if (stepsHistory.size() < 2) {
            return false;
        }
        // While the current page has not been restored, navigation is swallowed rather than
        // reported as failed.
        if (!topStepFragmentRestored) {
            return true;
        }

        // This is -1 when nothing has been committed yet.
        int lastStepNumber = state.getLastCommittedStepNumber();
        // When the last commit was made at the current step or a deeper one, there is no earlier
        // committed step to return to, so only the top step is dropped and nothing is reverted.
        boolean revertState = lastStepNumber < stepsHistory.size() - 1;
        if (!revertState) {
            lastStepNumber = stepsHistory.size() - 2;
        }

        // The flag is set before navigation. The state is actually rolled back later, in
        // tryToRestoreTopStepFragment, once the target step's fragment is resumed, and only then
        // is onRestore called.
        state.setPendingRevert(revertState);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transactional) transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);

        tryToSaveTopStepFragment();

        // Steps are dropped from the top until the top index equals the committed step number.
        while (stepsHistory.size() - 1 > lastStepNumber) {
            stepsHistory.pollLast();
        }

        this.syncTopStepFragment(transaction);

        if (transactional) transaction.commit();

        return true;
    }


    /// internals

    // creates setup manager with the collection of steps, initial step name,
    // UI instance (activity or fragment), container resource id, and the shared state.
    public SetupManager(Collection<Step<?, T>> steps, String initialStepName, BaseUi<?> ui, int containerId, T state) {

        this.fragmentManager = ui.getHostFragmentManager();
        this.containerId = containerId;
        this.activity = ui.getBaseActivity();

        // 1 map all steps
        for (Step<?, T> step : steps) {
            stepsNamesToStepsMap.put(step.name, step);
        }

        // 2 create or restore the state
        this.state = state;
        // A new state gets onStateCreated for every step and starts at the initial step. A
        // restored state keeps its saved history and reattaches the top fragment.
        if (!state.isInitialized()) {

            // 2.1 created state
            for (Step step : steps) {
                step.onStateCreated(this.state);
            }

            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            this.addStepToTop(initialStepName, transaction);
            if (transactional) transaction.commit();

            // The flag is set last, after the first step has been pushed.
            state.setInitialized(true);
        }
        else {

            // 2.2 restored state
            stepsHistory.addAll(state.getStepsHistory());

            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            this.syncTopStepFragment(transaction);
            if (transactional) transaction.commit();
        }
    }


    // adds the step to the top and syncs its fragment
    private void addStepToTop(String name, FragmentTransaction transaction) {
        stepsHistory.addLast(name);
        syncTopStepFragment(transaction);
    }


    // Removes the step from the top
    private void removeStepFromTop(FragmentTransaction transaction) {
        tryToSaveTopStepFragment();
        stepsHistory.pollLast();
        syncTopStepFragment(transaction);
    }


    // Replaces the step on the top
    private void replaceTopStep(String name, FragmentTransaction transaction) {
        stepsHistory.pollLast();
        stepsHistory.addLast(name);
        syncTopStepFragment(transaction);
    }


    // Returns the step on the top
    private Step<?, T> getTopStep() {
        String name = getTopStepName();
        return (name == null) ? null : getStep(name);
    }


    // Returns the name of the step on the top
    private String getTopStepName() {
        return stepsHistory.peekLast();
    }


    // Returns 'true' if some step is on the top
    private boolean hasTopStep() {
        return !stepsHistory.isEmpty();
    }


    private Fragment createFragment(Step<?, ?> step) {
        Fragment fragment;
        try {
            // A step's fragment class needs a public no-argument constructor.
            fragment = step.fragmentClass.newInstance();
        } catch (Exception ex) {
            throw new RuntimeException("Couldn't create fragment for class: " + step.fragmentClass, ex);
        }
        return fragment;
    }


    // make sure that top step fragment and 'current' step are "synced"
    private void syncTopStepFragment(FragmentTransaction transaction) {
        String topStepName = getTopStepName();
        if (topStepName == null) {
            clearTopStepFragment(transaction);
            return;
        }
        if (topStepFragment != null) {
            // The fragment's tag equals its step name. isTopStepFragmentValid relies on this to
            // match the page to the top of the history.
            if (topStepName.equals(topStepFragment.getTag())) {
                return;     // all good
            }
        }

        // remove old one
        clearTopStepFragment(transaction);

        // the menu may change after page change: invalidate it
        activity.invalidateOptionsMenu();

        // create new one
        topStepFragmentRestored = false;
        // The fragment is looked up by its tag, which is the step name, so that a fragment the
        // FragmentManager recreated after process or configuration restore is reused instead of
        // added twice.
        topStepFragment = fragmentManager.findFragmentByTag(topStepName);

        Step<?, T> topStep = getStep(topStepName);

        if (topStepFragment == null) {
            // create new one
            topStepFragment = createFragment(topStep);

            // add fragment
            transaction.add(containerId, topStepFragment, topStepName);
        }

        // bind page to manager
        if (topStepFragment instanceof SetupManager.FragmentCallback) {
            ((SetupManager.FragmentCallback)topStepFragment).setSetupManager(this);
        }

        // change title
        if (topStep == null) activity.setTitle(null);
        else {
            activity.setTitle(topStep.title);
        }

        // make restoration in case the fragment is already resumed.
        tryToRestoreTopStepFragment();
    }


    // delegates to fragment and restores the top step
    private void tryToRestoreTopStepFragment() {
        if (topStepFragmentRestored) return;
        checkHasTopStep();
        checkIsTopStepFragmentValid();

        // If the fragment is not resumed yet, restoration is deferred to onFragmentResumed.
        if (!topStepFragment.isResumed()) return;

        // The flag is set before the callbacks so that a navigation call made from inside
        // onRestore is not blocked by the restored guard.
        topStepFragmentRestored = true;

        // The revert runs before onRestore so that the page is restored from the reverted state,
        // not from the state as it was when the user left.
        if (state.isPendingRevert()) {
            try {
                revertStateInternal();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The flag is cleared even if the revert threw, so a failed revert is not retried on
            // every resume.
            state.setPendingRevert(false);
        }

        getTopStep().restore(state, topStepFragment);

        activity.invalidateOptionsMenu();
    }


    // delegates to fragment and save the top step
    private void tryToSaveTopStepFragment() {
        if (!hasTopStep() || !isTopStepFragmentValid()) return;
        getTopStep().save(topStepFragment, state);
    }


    // removes the fragment from the top step, saves page state before.
    private void clearTopStepFragment(FragmentTransaction transaction) {
        if (topStepFragment != null) {
            // The page writes its state into the shared state before it is removed.
            tryToSaveTopStepFragment();
            transaction.remove(topStepFragment);
            if (topStepFragment instanceof SetupManager.FragmentCallback) {
                ((SetupManager.FragmentCallback)topStepFragment).setSetupManager(null);
            }
            topStepFragment = null;
        }
    }


    // validates top step fragment
    private void checkIsTopStepFragmentValid() {
        if (!isTopStepFragmentValid()) {
            throw new IllegalStateException("invalid top step fragment");
        }
    }

    // TRUE if the top fragment matches the top step (or both are absent)
    private boolean isTopStepFragmentValid() {
        String topStepName = getTopStepName();
        if (topStepName == null) {
            // With no step, the state is valid only if there is no fragment either.
            return (topStepFragment == null);
        }
        if (topStepFragment == null) {
            return false;
        }
        return (topStepName.equals(topStepFragment.getTag()));
    }


    private void checkHasTopStep() {
        if (!hasTopStep()) {
            throw new IllegalStateException("No top step");
        }
    }


    // returns the step for the name; throws if the name is null or unknown
    @Nonnull
    private Step<?, T> getStep(String name) {
        // Every name in the history must be registered in the constructor's step collection;
        // otherwise navigation throws here.
        if (name == null) {
            throw new IllegalArgumentException("Step for name should not be null");
        }
        Step<?, T> step = stepsNamesToStepsMap.get(name);
        if (step == null) {
            throw new IllegalArgumentException("Step for name is not found: " + name);
        }
        return step;
    }


    private void commitInternal() throws IOException, DataFormatException {
        tryToSaveTopStepFragment();

        Parcel parcel = Parcel.obtain();
        try {

            // The previous snapshot is stored uncompressed for the moment so that it is marshalled
            // as plain bytes inside the new snapshot. Compression is then applied once to the
            // whole result.
            byte[] zippedBytes = state.getLastCommittedState();
            byte[] bytes;
            if (zippedBytes != null) {
                bytes = CompressionUtils.decompress(zippedBytes);
                state.setLastCommittedState(bytes);
            }

            // The snapshot is the whole bundle, including the previous snapshot that was just
            // unpacked above, so each commit nests the one before it.
            state.bundle.writeToParcel(parcel, 0);
            bytes = parcel.marshall();

            zippedBytes = CompressionUtils.compress(bytes);
            Log.d(getTopStepName(), "committed " + zippedBytes.length + " bytes");
            state.setLastCommittedState(zippedBytes);
            // This is the zero-based index of the top step. For example, a history of A, B, C
            // stores 2, and revert later trims the history back to three entries.
            state.setLastCommittedStepNumber(stepsHistory.size() - 1);
        } finally {
            parcel.recycle();
        }
    }


    public void revertStateInternal() throws IOException, DataFormatException {
        Parcel parcel = Parcel.obtain();
        try {
            byte[] zippedBytes = state.getLastCommittedState();
            if (zippedBytes == null) return;

            byte[] bytes = CompressionUtils.decompress(zippedBytes);
            Log.d(getTopStepName(), "reverted " + bytes.length + " bytes");
            parcel.unmarshall(bytes, 0, bytes.length);
            // The position is rewound because unmarshall leaves it at the end of the data, and
            // readFromParcel reads from the current position.
            parcel.setDataPosition(0);

            // Clearing keeps the initialized flag. The parcel then overwrites the keys it holds,
            // including the steps history, committed step number and pending revert flag.
            state.clear();
            // The class loader is set so that custom Parcelable values written by steps can be
            // read back.
            state.bundle.setClassLoader(SetupManager.class.getClassLoader());
            state.bundle.readFromParcel(parcel);

            // After reading, this key holds the uncompressed snapshot that commitInternal
            // embedded. It is recompressed here so the stored form matches what commitInternal
            // expects to decompress on the next commit.
            zippedBytes = state.getLastCommittedState();
            if (zippedBytes != null) {

                byte[] newBytes = CompressionUtils.compress(zippedBytes);
                state.setLastCommittedState(newBytes);
            }
        }
        finally {
            parcel.recycle();
        }
    }
}
