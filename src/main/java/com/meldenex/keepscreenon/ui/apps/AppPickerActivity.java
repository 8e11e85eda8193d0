/*
 * Hosts the app picker screen. It gets an AppPickerViewModel through a lazy holder and starts a
 * lifecycle-scoped job that fills a shared picker-state holder. It installs a back-press handler
 * and sets composable content that reads that holder. The load job starts on the view model only
 * if none exists yet, so the app list loads at most once per view model.
 */
package com.meldenex.keepscreenon.ui.apps;

import app.billing3.DefaultFactoryGetter;
import app.billing3.ViewModelStoreGetter;

import picker.AppPickerViewModel;
import picker.BackPressHandler;
import picker.LoadAppsJob;
import picker.PickerScreen;
import picker.PickerStateJob;

import androidx.lifecycle.ViewModelLazy;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

import androidx.appcompat.app.AppCompatActivity;

import androidx.activity.OnBackPressedDispatcherKt;

import compose.ComposableBlock;

import contentview.ContentSetter;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AppPickerActivity extends AppCompatActivity {
    /**
     * The lazy holder resolves the view model on first getValue, using this activity's
     * ViewModelStore, default factory and creation extras.
     */
    public final ViewModelLazy viewModel;

    public AppPickerActivity() {
        DefaultFactoryGetter factory = new DefaultFactoryGetter(this);
        // The method reference defers reading creation extras until the view model is actually
        // created, which happens after construction, in onCreate.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AppPickerViewModel.class), new ViewModelStoreGetter(this), factory, this::getDefaultViewModelCreationExtras);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // One holder is shared by the state job, which writes the picker state, and the screen,
        // which reads it.
        Ref.ObjectRef pickerState = new Ref.ObjectRef();
        // Launched in the lifecycle scope, so the job is cancelled when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PickerStateJob(pickerState, this));
        // Registered with this activity as lifecycle owner and enabled true, so the handler is
        // active only while the activity is at least started and is removed on destroy.
        OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true, new BackPressHandler(this));
        final PickerScreen content = new PickerScreen(this, pickerState);
        ContentSetter.setContent(this, new ComposableBlock(content));
        AppPickerViewModel viewModel = (AppPickerViewModel) this.viewModel.getValue();
        // A view model outlives configuration changes, so a recreated activity finds loadJob set
        // and reuses the existing job instead of loading the app list again.
        if (viewModel.loadJob == null) viewModel.loadJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadAppsJob(viewModel));
    }
}
