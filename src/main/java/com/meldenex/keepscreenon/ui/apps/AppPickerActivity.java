package com.meldenex.keepscreenon.ui.apps;

import jobs.FactoryProducer;

import picker.AppPickerViewModel;
import picker.BackPressHandler;
import picker.LoadAppsJob;
import picker.OwnerProducer;
import picker.PickerScreen;
import picker.PickerStateJob;

import viewmodels.LazyViewModel;

import runtime.ClassReferences;
import runtime.ObjectHolder;

import android.os.Bundle;

import androidx.lifecycle.O_2;

import activity.BaseActivity;

import backpress.BackCallbacks;

import com.google.android.gms.internal.measurement.O1_2;

import compose.ComposableBlock;

import contentview.ContentSetter;

import coroutines.Launcher;

public final class AppPickerActivity extends BaseActivity {
    public static final int DEFAULT_ID = 0;
    public final LazyViewModel viewModel;
    public O1_2 adapter;

    /**
     * The view model is created lazily, only when getValue is first called in onCreate.
     */
    public AppPickerActivity() {
        FactoryProducer factory = new FactoryProducer(7);
        this.viewModel = new LazyViewModel(ClassReferences.get(AppPickerViewModel.class), new OwnerProducer(this, 0), factory, new OwnerProducer(this, 1));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        adapter = new O1_2(this, 3);
        // One holder is shared by the state job, the back handler and the screen, so all three
        // read and write the same picker state.
        ObjectHolder pickerState = new ObjectHolder();
        Launcher.launch(O_2.g(this), null, new PickerStateJob(pickerState, this, null), 3);
        // The back handler is registered after the state job is launched and before the content is
        // set.
        BackCallbacks.add(getBackDispatcher(), this, new BackPressHandler(pickerState, 0, this));
        final PickerScreen content = new PickerScreen(this, pickerState, 0);
        ContentSetter.setContent(this, new ComposableBlock(-1767996363, content, true));
        AppPickerViewModel viewModel = (AppPickerViewModel) this.viewModel.getValue();
        // Loading starts only when the view model has no job yet, so a repeat onCreate on the same
        // view model does not start a second load.
        if (viewModel.loadJob == null) viewModel.loadJob = Launcher.launch(O_2.i(viewModel), null, new LoadAppsJob(viewModel, null), 3);
    }
}
