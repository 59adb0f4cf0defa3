package com.mivino.applibrary.ui.activation;

import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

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
 * Activation Manager manages navigation between steps of registration process
 *
 */

public final class ActivationManager<T extends ActivationManager.SharedState> {

    // Fragment container ID
    private final int containerId;

    // Activity
    private final BaseActivity<?> activity;

    // Fragment Manager
    private final FragmentManager fragmentManager;

    // Current top step fragment
    private Fragment topStepFragment;

    // Did we restore current top step?
    private boolean topStepFragmentRestored;

    // Stored shared state
    private final T state;

    // Transactional mode flag
    private final boolean transactional=true;

    // List of previous activation steps (named)
    private final Deque<String> stepsHistory = new LinkedList<>();

    // Known named steps
    private final Map<String,Step<?,T>> stepsNamesToStepsMap = new HashMap<>();

    // Constructs activation manager
    public ActivationManager(
            final Collection<Step<?,T>> knownSteps,
            final String initialStepName,
            final BaseUi<?> ui,
            final int containerId,
            final T sharedState)
    {
        // The host fragment manager and activity are captured once. Every later transaction and
        // title change goes through them, so the manager must not outlive the UI it was built
        // from.
        this.fragmentManager = ui.getHostFragmentManager();
        this.containerId = containerId;
        this.activity = ui.getBaseActivity();

        // Build steps map
        for (Step<?,T> step : knownSteps)
        {
            // Step names are both the lookup keys and the fragment tags. A later step with the
            // same name replaces an earlier one in this map.
            stepsNamesToStepsMap.put(step.name,step);
        }

        //  Set shared state
        this.state = sharedState;

        // Initialize state if this is the first initialization
        if (!this.state.isInitialized()) {

            // Let every step initialize the new state
            for (Step step : knownSteps) {
                // This runs only on a fresh state. SharedState.clear keeps the initialized flag,
                // so reset and revert never come back here.
                step.onStateCreated(state);
            }

            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The initial step name must be one of the known steps, otherwise getStep throws
            // IllegalArgumentException.
            addStepToTop(initialStepName, transaction);
            transaction.commit();

            // The flag travels in the saved bundle, so a recreated manager takes the restore
            // branch instead of adding the initial step a second time.
            this.state.setInitialized(true);


        } else {
            // Load steps history
            stepsHistory.addAll(state.getStepsHistory());

            // Sync top step fragment
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            // History comes from the bundle key written by getSavedState. Syncing then reuses the
            // fragment the fragment manager recreated under the top step's tag rather than adding
            // a new one.
            syncTopStepFragment(transaction);
            transaction.commit();
        }

    }

    /**
     * Obtains steps history names
     */
    public Deque<String> getStepsHistory()
    {
        // This is the live deque, not a copy, so changing it changes navigation directly.
        return stepsHistory;
    }


    /**
     * Saves the top step fragment and commits the shared state.
     * Returns true if the state was committed.
     */
    public boolean commit()
    {
        // Fix the top step fragment state
        tryToSaveTopStepFragment();

        // Any failure while taking the snapshot is logged and turned into false rather than
        // thrown.
        try {
            // Commit the internal state
            commitInternal();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces the current step with the next step
     */
    public void replaceWithNextStep() {
        // Replace step only if no pending (unrestored) top step fragment

        if (!topStepFragmentRestored) {
            // Navigation is ignored until the current top fragment has resumed and been restored,
            // so a half set up step is never saved over the shared state.
            return;
        }

        // Committing first makes the current step the revert point. A later revert rolls the
        // shared state back to what it held here.
        commit();

        // Fix the top step fragment state
        tryToSaveTopStepFragment();

        final String nextStepName = getTopStep().getNextStepName(state);

        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        if (nextStepName != null) {
            // Replace pops the current step from history, so going back skips it. A null next name
            // still commits an empty transaction and the user stays where they are.
            replaceTopStep(nextStepName, transaction);
        }
        transaction.commit();
    }

    /**
     * Adds the next step and finishes the current step
     */
    public void finishCurrentStep() {

        if (!topStepFragmentRestored) {
            return;
        }

        commit();

        // Fix the top step fragment state
        tryToSaveTopStepFragment();

        final String nextStepName = getTopStep().getNextStepName(state);

        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (nextStepName != null) {
            // Unlike replaceWithNextStep, the current step stays in history underneath, so revert
            // can return to it.
            addStepToTop(nextStepName, transaction);
        }
        transaction.commit();
    }

    /**
     * Obtains the current shared state bundle.
     * Every fragment state could be saved in this bundle.
     */
    public Bundle getSavedState() {
        // History is written into the shared bundle so the constructor's restore branch can
        // rebuild it. The returned bundle is a new Bundle, so mappings added to the state later do
        // not appear in it.
        state.bundle.putStringArrayList("stepsHistory",new ArrayList<>(stepsHistory));
        return new Bundle(state.bundle);
    }

    /**
     * Reverts to the previous step, asks the current step for permission to revert.
     * Returns true if the request was handled
     */
    public boolean gotoPreviousStep() {

        final Step<?, T> topStep = getTopStep();
        // A step may consume back navigation itself, and then nothing else happens.
        if ((topStep != null) && isTopStepFragmentValid() && (topStep.beforePreviousStep(topStepFragment))) {
            return true;
        }

        // Most top step is the only one.
        if (stepsHistory.size() < 2) {
            return false;
        }

        // Could be reverted

        // Allow revert only if no pending (unrestored) top step fragment
        if (!topStepFragmentRestored) {
            // Returning true swallows the back press while the top fragment is still being
            // restored, instead of letting the activity handle it.
            return true;
        }

        return revert();
    }

    /**
     * Checks whether the step is in the steps history
     * @param stepName     - step name
     */

    public boolean isInStepHistory(String stepName){
        return stepsHistory.contains(stepName);
    }

    /**
     * Adds any step on top of the activation history
     * @param stepName     - step name
     */
    public void jumpToStep(String stepName) {

        if (!topStepFragmentRestored) {
            return;
        }

        commit();

        // Fix the top step fragment state
        tryToSaveTopStepFragment();

        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (stepName != null) {
            addStepToTop(stepName, transaction);
        }
        transaction.commit();
    }

    /**
     * Called for every fragment when resumed
     * When state.pendingRevert is true - call the revertStateInternal and then restore the fragment state
     */
    public void onFragmentResumed(final Fragment fragment) {
        // Ignore all but the top fragment.
        if (fragment != topStepFragment) {
            // This is an identity check, so only the exact fragment instance currently on top
            // triggers a restore.
            return;
        }

        // Try to restore the current top step fragment.
        tryToRestoreTopStepFragment();
    }

    /**
     * Called for every fragment when saving instance state.
     */
    public void onFragmentSaveInstanceState(final Fragment fragment) {

        // Ignore all but the top step fragment
        if (fragment != topStepFragment) {
            return;
        }

        // Try to save the current top step fragment to the shared state.
        tryToSaveTopStepFragment();
    }

    /**
     * Replaces a step to another step
     */
    public void replaceCurrentStep(String stepName) {

        // Unlike replaceWithNextStep, nothing is committed here, so the revert point stays at the
        // last explicit commit.
        if (!topStepFragmentRestored) {
            return;
        }

        // Fix the top step fragment state to allow to come back later.
        tryToSaveTopStepFragment();

        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        if (stepName != null) {
            replaceTopStep(stepName, transaction);
        }
        transaction.commit();
    }

    /**
     * Resets all the steps history and the state
     */
    public void reset() {

        // Reset the state
        state.clear();

        // Reset steps history
        final String lastStep = stepsHistory.pollLast();
        // Only the current top step survives, so the user stays on the same screen but has nothing
        // to go back to. The committed step number was cleared with the state and now reads as -1.
        stepsHistory.clear();
        if (lastStep != null) {
            stepsHistory.addLast(lastStep);
        }

        // Sync top step fragment state
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        syncTopStepFragment(transaction);
        transaction.commit();
    }


    /**
     * Restores last committed state.
     * Removes the last step.
     */
    public boolean revert() {
        final Step<?, T> topStep = getTopStep();
        if ((topStep != null) && isTopStepFragmentValid() && (topStep.beforePreviousStep(topStepFragment))) {
            return true;
        }

        // Most top step is the only one. Nothing happens.
        if (stepsHistory.size() < 2) {
            return false;
        }

        // Allow revert only if no pending (unrestored) top step fragment
        if (!topStepFragmentRestored) {
            return true;
        }

        // Fix the steps after the last commit
        final int lastCommittedStepNumber = state.getLastCommittedStepNumber();
        // lastCommittedStepNumber is a zero-based index into history, or -1 when nothing was
        // committed. An index past the top is consumed without any change.
        if (lastCommittedStepNumber > stepsHistory.size() - 1)  {
            return true;
        }

        // Nothing committed above the top step: remove the top step without reverting the state.
        if (lastCommittedStepNumber == stepsHistory.size() - 1) {
            // The committed index follows the shrinking history down. For example, [A, B, C]
            // committed at 2 becomes [A, B] at 1, so the next revert takes this path again without
            // touching the state.
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            removeStepFromTop(transaction);
            transaction.commit();
            state.setLastCommittedStepNumber(stepsHistory.size() - 1);
            return true;
        }

        // The state rollback is deferred until the new top fragment resumes, in
        // tryToRestoreTopStepFragment.
        state.setPendingRevert(true);

        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);

        // Save the current fragment
        tryToSaveTopStepFragment();

        // Remove steps that could be reverted.
        while (stepsHistory.size()-1 > lastCommittedStepNumber) {
            // For example, [A, B, C, D] with commit index 1 drops D and C. That leaves B on top,
            // and the snapshot taken at B is reapplied on resume.
            stepsHistory.pollLast();
        }

        // Sync top step fragment
        syncTopStepFragment(transaction);

        transaction.commit();

        return true;
    }

    /**
     * Applies the last committed state.
     */
    public void revertStateInternal()
            throws IOException, DataFormatException
    {
        final Parcel localParcel  = Parcel.obtain();
        try {
            // If nothing was ever committed, there is nothing to roll back to and the current
            // state is kept.
            final byte stateBytes[] = state.getLastCommittedState();
            if (stateBytes == null) {
                return;
            }

            final byte[] uncompressedStateData = CompressionUtils.decompress(stateBytes);

            Log.d(getTopStepName(),"reverted " + uncompressedStateData.length + " bytes");

            localParcel.unmarshall(uncompressedStateData, 0, uncompressedStateData.length);
            // The parcel must be rewound after unmarshall, otherwise reading starts at its end.
            localParcel.setDataPosition(0);

            state.clear();
            // Clearing keeps the initialized flag. The class loader lets readFromParcel rebuild
            // parcelable values of classes it can see.
            state.bundle.setClassLoader(ActivationManager.class.getClassLoader());
            state.bundle.readFromParcel(localParcel);

            // The restored bundle carries the older snapshot in the uncompressed form
            // commitInternal wrote it in. Compressing it again returns it to the stored form, so a
            // further commit or revert can decompress it.
            final byte stateDataCompressed[] = state.getLastCommittedState();
            if (stateDataCompressed != null) {
                final byte[] compressedState = CompressionUtils.compress(stateDataCompressed);
                state.setLastCommittedState(compressedState);
            }

        } finally { localParcel.recycle(); }
    }

    /**
     * Adds a step on top and syncs the top step fragment contents.
     * @param transaction - Fragment transaction to add the new top step fragment
     */
    private void addStepToTop(final String stepName, final FragmentTransaction transaction) {

        // Update the steps history
        stepsHistory.addLast(stepName);

        // Sync the fragment contents
        syncTopStepFragment(transaction);
    }

    private void checkHasTopStep() {
        if (!hasTopStep()) {
            throw new IllegalStateException("No top step");
        }
    }

    private void checkIsTopStepFragmentValid() {
        if (!isTopStepFragmentValid()) {
            throw new IllegalStateException("invalid top step fragment");
        }
    }

    /**
     * Clears top step fragment
     * @param transaction  - Fragment transaction required to remove detached fragment from user interface
     */
    private void clearTopStepFragment(final FragmentTransaction transaction) {
        if (topStepFragment != null) {
            // Fix the top step fragment state to allow later restore.
            tryToSaveTopStepFragment();

            // Remove topStepFragment from transaction
            transaction.remove(topStepFragment);

            // Forget about this topStepFragment
            if (topStepFragment instanceof FragmentCallback) {
                ((FragmentCallback)topStepFragment).setActivationManager(null);
            }
            topStepFragment = null;
        }
    }

    /**
     * Commits the state.
     */
    private void commitInternal()
            throws IOException, DataFormatException
    {
        // Fix the top step fragment state
        tryToSaveTopStepFragment();

        final Parcel localParcel = Parcel.obtain();
        try {
            final byte[] stateBytes = state.getLastCommittedState();
            if (stateBytes != null) {
                // The previous snapshot is decompressed before the bundle is written, so each
                // snapshot nests its predecessor inside one outer compression. The stored size
                // therefore grows with every commit.
                final byte[] uncompressedState = CompressionUtils.decompress(stateBytes);
                state.setLastCommittedState(uncompressedState);
            }

            state.bundle.writeToParcel(localParcel, 0);
            final byte[] marshallResult = localParcel.marshall();

            final byte[] compressedState = CompressionUtils.compress(marshallResult);
            Log.d(getTopStepName(),"committed " + compressedState.length + " bytes");

            state.setLastCommittedState(compressedState);
            // This records the history index the snapshot belongs to, and revert compares it with
            // the history size.
            state.setLastCommittedStepNumber(stepsHistory.size()-1);

        } finally { localParcel.recycle(); }
    }

    private Fragment createFragment(final Step<?,?> step) {
        try {
            // Fragments are created by reflection, so each step's fragment class needs an
            // accessible no-argument constructor. Any failure becomes a RuntimeException.
            return step.fragmentClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Couldn't create fragment for class: " + step.fragmentClass,e);
        }
    }

    /**
     * Gets step for step name
     */
    @Nonnull
    private Step<?, T> getStep(final String name) {
        if (name == null) {
            throw new IllegalArgumentException("Step for name should not be null");
        }

        final Step<?,T> step = stepsNamesToStepsMap.get(name);
        if (step == null) {
            throw new IllegalArgumentException("Step for name is not found: " + name);
        }

        return step;
    }

    /**
     * Gets top step
     */
    private Step<?,T> getTopStep() {
        final String name = getTopStepName();
        if (name == null) {
            return null;
        }
        return getStep(name);
    }

    /**
     * Gets top step name
     */
    private String getTopStepName() {
        // The deque's last element is the top step. The result is null when history is empty.
        return stepsHistory.peekLast();
    }

    private boolean hasTopStep() {
        return !stepsHistory.isEmpty();
    }

    private boolean isTopStepFragmentValid() {
        final String topStepName = getTopStepName();
        if (topStepName == null) {
            // Tell that valid if no top step fragment
            return topStepFragment == null;
        }

        if (topStepFragment == null) {
            return false;
        }

        // Fragments are added with the step name as their tag, so tag equality ties the fragment
        // to the top step.
        return topStepName.equals(topStepFragment.getTag());
    }

    /**
     * Removes top step
     */
    private void removeStepFromTop(final FragmentTransaction transaction) {

        // Fix the top step fragment state to allow to come back later.
        tryToSaveTopStepFragment();

        // Update stepsHistoryNames
        stepsHistory.pollLast();

        // Sync the fragment contents
        syncTopStepFragment(transaction);
    }

    /**
     * Switches current step to another step. Replaces the top step fragment.
     */
    private void replaceTopStep(final String toStepName, FragmentTransaction transaction) {

        // Update stepNamesHistory
        stepsHistory.pollLast();
        // pollLast on an empty history returns null, so with no current step this just adds the
        // new one.
        stepsHistory.addLast(toStepName);

        // Sync the fragment contents
        syncTopStepFragment(transaction);
    }

    /**
     * Sync activation manager state with the current top step fragment.
     * Restores fragment state from shared state bundle.
     * Could be used after replace/add/remove top fragment
     */
    private void syncTopStepFragment(final FragmentTransaction transaction) {
        final String topStepName = getTopStepName();

        // No top step then remove all fragments.
        if (topStepName == null) {
            clearTopStepFragment(transaction);
            return;
        }

        // Setup top step fragment required
        if ((topStepFragment == null) || (!topStepName.equals(topStepFragment.getTag()))) {

            // Clear current fragment
            clearTopStepFragment(transaction);

            // Refresh options menu
            activity.invalidateOptionsMenu();

            // Navigation calls are ignored from here until the new fragment resumes and is
            // restored.
            topStepFragmentRestored = false;

            // try to load the fragment created in the past
            topStepFragment = fragmentManager.findFragmentByTag(topStepName);

            final Step<?, T> topStep = getStep(topStepName);

            if (topStepFragment == null) {
                // Construct new top step fragment
                topStepFragment = createFragment(topStep);

                // The fragment is added under the step name as its tag, which is how
                // findFragmentByTag and isTopStepFragmentValid find it later. It appears only when
                // the caller commits the transaction.
                transaction.add(containerId, topStepFragment, topStepName);
            }

            // assign this instance of activation manager to the new fragment.
            if (topStepFragment instanceof FragmentCallback) {
                ((FragmentCallback)topStepFragment).setActivationManager(this);
            }

            if (topStep == null) {
                activity.setTitle(null);
            } else {
                activity.setTitle(topStep.title);
            }

            // Try to restore the fragment state right away if it is possible.
            tryToRestoreTopStepFragment();
        }
    }

    /**
     * Try to restore step state from the bundle
     */
    private void tryToRestoreTopStepFragment() {

        // Ignore second call
        if (topStepFragmentRestored) {
            return;
        }

        checkHasTopStep();
        checkIsTopStepFragmentValid();

        // Only if the top step is finally resumed could be restored
        if (!topStepFragment.isResumed()) {
            return;
        }

        // The top step is now restored.
        topStepFragmentRestored = true;

        // The rollback runs before restore, so the fragment reads the reverted values. The flag is
        // cleared even if the rollback fails, so a broken snapshot is not retried on every resume.
        if (state.isPendingRevert()) {
            try {
                revertStateInternal();

            } catch (Exception e) {
                e.printStackTrace();
            }
            state.setPendingRevert(false);
        }

        // Restore the current top step fragment.
        getTopStep().restore(state, topStepFragment);

        // Redraw menu
        activity.invalidateOptionsMenu();
    }

    /**
     * Try to save step state to the bundle
     */
    private void tryToSaveTopStepFragment() {
        // Saving happens only when the fragment matches the top step, so a stale or missing
        // fragment never writes into the state.
        if (hasTopStep() && isTopStepFragmentValid()) {
            getTopStep().save(topStepFragment, state);
        }
    }

    /**
     * Activation step interface
     */
    public static class Step<F extends Fragment,S extends SharedState> {

        // Real Fragment class  of this step
        protected final Class<F> fragmentClass;

        // Unique name of this step
        protected final String name;

        // Title of this step
        protected final String title;

        public Step(final String name,
                    final Class<F> fragmentClass,
                    final String title) {
            this.name = name;
            this.fragmentClass = fragmentClass;
            this.title = title;
        }

        final void restore(S state, Fragment fragment) {
            // The cast throws ClassCastException if the fragment is not of this step's fragment
            // class.
            onRestore(state,fragmentClass.cast(fragment));
        }

        final void save(Fragment fragment, S state) {
            onSave(fragmentClass.cast(fragment), state);
        }

        protected boolean beforePreviousStep(Fragment fragment) {
            return false;
        }

        /*
            Notify that steps state is first time created.
            Possible to initialize the state.
         */
        protected void onStateCreated(final S state) {}

        /*
            Simple method explains which step should be the next.
            Default does not request for transition to another step.
         */
        protected String getNextStepName(final S state) { return null; }

        /*
            Called by the Activation Manager when the values should be restored from the shared state to the fragment.
            Default implementation does not restore anything from the shared state bundle.
         */
        protected void onRestore(final S state, final F fragment) {}

        /*
            Called by the Activation Manager when the values should be stored from the fragment to the shared state.
            Default implementation does not store anything from the shared state bundle.
         */
        protected void onSave(final F fragment,final S state) {}
    }

    /**
     * Shared state of the activation manager
     */
    public static abstract class SharedState {
        final Bundle bundle;
        protected SharedState() { this(null); }
        protected SharedState(final Bundle bundle) {
            // A passed bundle is used as it is, so the caller's bundle sees every change.
            this.bundle = (bundle == null) ? new Bundle() : bundle;
        }
        final boolean isInitialized() { return bundle.getBoolean("initialized",false); }
        final void setInitialized(final boolean value) { bundle.putBoolean("initialized",value); }
        final boolean isPendingRevert() { return bundle.getBoolean("pendingRevert",false); }
        final void clear() {
            final boolean initialized = isInitialized();
            bundle.clear();
            // The initialized flag survives clearing, so onStateCreated never runs twice for the
            // same state.
            setInitialized(initialized);
        }
        final ArrayList<String> getStepsHistory() {
            return bundle.getStringArrayList("stepsHistory");
        }
        final int getLastCommittedStepNumber() {
            // -1 means nothing has been committed yet.
            return bundle.getInt("lastCommittedStepNumber",-1);
        }
        /*
           Has to have unique key
         */
        void setStepName(final String stepName, String value) {
            // Step values share the bundle key space with the manager's own keys. A step name must
            // therefore differ from "initialized", "pendingRevert", "stepsHistory",
            // "lastCommittedStepNumber" and "lastCommittedState".
            bundle.putString(stepName, value);
        }
        /*
        Use separate key for name
         */
        String getStepName(final String stepName) {
            return bundle.getString(stepName);
        }
        final void setLastCommittedStepNumber(final int number) {
            bundle.putInt("lastCommittedStepNumber",number);
        }
        final byte[] getLastCommittedState() {
            return bundle.getByteArray("lastCommittedState");
        }
        final void setLastCommittedState(final byte[] state) {
            bundle.putByteArray("lastCommittedState",state);
        }
        final void setPendingRevert(final boolean value) {
           bundle.putBoolean("pendingRevert",value);
        }
    }

    /**
     * Interface for Fragment to be managed by ActivationManager
     */
    public static interface FragmentCallback {
        void setActivationManager(ActivationManager manager);
    }
}
