package com.meldenex.keepscreenon.ui;

import app.billing3.ActionLambda;
import actions.PermissionCallbacks;

import activity.BaseActivity;
import activity.ReviewDialog;

import analytics.AnalyticsApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.b0_2;
import androidx.emoji2.text.s;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing2.PurchaseToggleLambda;

import clicks.ClickAction;

import collections.CollectionUtils;
import collections.EmptySet;
import collections.SizeUtils;

import com.google.android.gms.internal.ads.d30;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.meldenex.core.monetization.NewMonetization;
import com.meldenex.keepscreenon.R;

import common.KeyValue;
import common.MapSizing;
import common.VoidValue;

import corecompat.ContextChecks;

import extensions.Extensions;
import extensions.ReviewException;
import extensions.ReviewRequestRunnable;

import inappreview.ReviewService;

import instructions.AlwaysOnInstruction;
import instructions.BluetoothInstruction;
import instructions.DeviceAction;
import instructions.Instruction;
import instructions.InstructionSet;
import instructions.PairedDevice;
import instructions.PhoneCallInstruction;
import instructions.WhileChargingInstruction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import jobs.JobHandle;
import jobs.PendingJob;

import listeners.ReviewCompleteListener;

import logging.PlayLogger;

import devices.BluetoothConnectPermission;
import devices.DeviceAdapter;
import devices.MonetizationCallback;
import main.MonetizationProducts;
import main.PhoneStatePermission;
import main.RowClickListener;
import main.SwitchListener;
import main.UiAction;

import maps.MapBuilder;

import connectivity.monitor.ActivationMode;

import onboarding.TutorialFinishListener;

import permission.PermissionSpec;

import playservice.ServiceClient;

import preferences.PreferenceKeys;

import rating.ReviewHelper;

import review.ReviewFlow;

import tasks.TaskSource;

import threads.ThreadChecks;

import tutorial.TutorialConfig;
import tutorial.TutorialOverlayView;

import views.ViewLookup;

public final class MainActivity extends BaseActivity {

    public static final int NONE;

    public d30 binding;

    public PendingJob job;

    public NewMonetization monetization;

    public final InstructionSet instructions = new InstructionSet(new MonetizationCallback(this, 2));

    public final DeviceAdapter adapter = new DeviceAdapter(this, new PurchaseToggleLambda(1, this),
            new MonetizationCallback(this, 0), new MonetizationCallback(this, 1));

    public final b0_2 bluetoothPermission = new b0_2(this, 1, BluetoothConnectPermission.INSTANCE);

    public final b0_2 phonePermission = new b0_2(this, 2, PhoneStatePermission.INSTANCE);

    static {
        NONE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView =
                getLayoutInflater()
                        .inflate(R.layout.activity_main, null, false);

        // The id variable always holds the id of the view being looked up, so the exception at the
        // end names the first view that is missing from the layout.
        int id = R.id.ad_view_container;
        FrameLayout adContainer = (FrameLayout) ViewLookup.findChildViewById(rootView, R.id.ad_view_container);
        if (adContainer != null) {
            id = R.id.always_on_root;
            LinearLayoutCompat alwaysOnRoot =
                    (LinearLayoutCompat) ViewLookup.findChildViewById(rootView, R.id.always_on_root);

            if (alwaysOnRoot != null) {
                id = R.id.always_on_switch;
                MaterialSwitch alwaysOnToggle =
                        (MaterialSwitch) ViewLookup.findChildViewById(rootView, R.id.always_on_switch);

                if (alwaysOnToggle != null) {
                    id = R.id.app_bar_layout;
                    AppBarLayout appBarLayout =
                            (AppBarLayout) ViewLookup.findChildViewById(rootView, R.id.app_bar_layout);

                    if (appBarLayout != null) {
                        id = R.id.bluetooth_header;
                        LinearLayoutCompat bluetoothHeader =
                                (LinearLayoutCompat) ViewLookup.findChildViewById(rootView, R.id.bluetooth_header);

                        if (bluetoothHeader != null) {
                            id = R.id.bluetooth_instructions;
                            MaterialTextView bluetoothInstructions =
                                    (MaterialTextView) ViewLookup.findChildViewById(rootView, R.id.bluetooth_instructions);

                            if (bluetoothInstructions != null) {
                                id = R.id.bluetooth_recyclerview;
                                RecyclerView bluetoothList =
                                        (RecyclerView) ViewLookup.findChildViewById(rootView, R.id.bluetooth_recyclerview);
                                if (bluetoothList != null) {
                                    id = R.id.bluetooth_root;
                                    LinearLayoutCompat bluetoothRoot =
                                            (LinearLayoutCompat) ViewLookup.findChildViewById(rootView, R.id.bluetooth_root);
                                    if (bluetoothRoot != null) {
                                        id = R.id.request_bluetooth_permission;
                                        MaterialButton requestButton =
                                                (MaterialButton) ViewLookup.findChildViewById(rootView, R.id.request_bluetooth_permission);

                                        if (requestButton != null) {
                                            LinearLayoutCompat parent = (LinearLayoutCompat) rootView;

                                            id = R.id.topAppBar;
                                            MaterialToolbar toolbar =
                                                    (MaterialToolbar) ViewLookup.findChildViewById(rootView, R.id.topAppBar);
                                            if (toolbar != null) {
                                                id = R.id.when_on_phone_call_root;
                                                LinearLayoutCompat phoneCallRoot =
                                                        (LinearLayoutCompat) ViewLookup.findChildViewById(rootView, R.id.when_on_phone_call_root);
                                                if (phoneCallRoot != null) {
                                                    id = R.id.when_on_phone_call_switch;
                                                    MaterialSwitch phoneCallToggle =
                                                            (MaterialSwitch) ViewLookup.findChildViewById(rootView, R.id.when_on_phone_call_switch);
                                                    if (phoneCallToggle != null) {
                                                        id = R.id.while_charging_root;
                                                        LinearLayoutCompat chargingRoot =
                                                                (LinearLayoutCompat) ViewLookup.findChildViewById(rootView, R.id.while_charging_root);
                                                        if (chargingRoot != null) {
                                                            id = R.id.while_charging_switch;
                                                            MaterialSwitch chargingToggle =
                                                                    (MaterialSwitch) ViewLookup.findChildViewById(rootView, R.id.while_charging_switch);
                                                            if (chargingToggle != null) {
                                                                // Later code reads the fields by position:
                                                                // binding.d, p and n are used as the always-on,
                                                                // charging and phone-call switches, and c, o and m
                                                                // as their rows. Changing the argument order here
                                                                // breaks those reads. The root appears twice because
                                                                // the constructor takes it in two positions.
                                                                this.binding = new d30(parent, adContainer, alwaysOnRoot, alwaysOnToggle,
                                                                        appBarLayout, bluetoothHeader, bluetoothInstructions, bluetoothList,
                                                                        bluetoothRoot, requestButton, parent, toolbar, phoneCallRoot,
                                                                        phoneCallToggle, chargingRoot, chargingToggle);
                                                                setContentView(parent);

                                                                LifecycleCoroutineScopeImpl scope = Extensions.lifecycleScope(this);
                                                                String appName = getString(R.string.app_name);
                                                                MaterialToolbar topAppBar = (MaterialToolbar) binding.l;
                                                                FrameLayout adViewContainer = (FrameLayout) binding.b;
                                                                ArrayList products = MonetizationProducts.ITEMS;
                                                                NewMonetization newMonetization = this.monetization =
                                                                        new NewMonetization(
                                                                                scope,
                                                                                this,
                                                                                appName,
                                                                                topAppBar,
                                                                                adViewContainer,
                                                                                products);
                                                                // Registered as a lifecycle observer so that the
                                                                // monetization object follows this activity's
                                                                // lifecycle events.
                                                                lifecycleRegistry.addObserver(newMonetization);

                                                                int sdk = Build.VERSION.SDK_INT;
                                                                // Settings.canDrawOverlays exists only from API 23,
                                                                // which is why the check is gated here and again in
                                                                // onResume.
                                                                if (sdk >= 23) {
                                                                    // If the overlay permission is missing, this starts
                                                                    // PermissionActivity and calls finish(). The rest of
                                                                    // onCreate still runs, because finish() does not
                                                                    // return from this method.
                                                                    checkOverlayPermission();
                                                                }

                                                                // POST_NOTIFICATIONS is a runtime permission only
                                                                // from API 33. A result of 0 means granted. The
                                                                // request code 2 used here is also the code handed
                                                                // to the phone permission requester.
                                                                if (sdk >= 33 && checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
                                                                    requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 2);
                                                                }

                                                                SharedPreferences counterPrefs = getSharedPreferences("persistentCounter_sharedPreferences", 0);
                                                                // The counter goes up on every onCreate, including
                                                                // recreation after a configuration change. The first
                                                                // open stores 1.
                                                                int openCount = counterPrefs.getInt("in_app_review_screen_open_count", 0) + 1;
                                                                counterPrefs.edit()
                                                                        .putInt("in_app_review_screen_open_count", openCount)
                                                                        .apply();

                                                                // Review prompt from the third screen open on
                                                                if (openCount > 2) {
                                                                    ActionLambda onReviewed = new ActionLambda(1, this);
                                                                    ReviewHelper reviewHelper = new ReviewHelper(this, onReviewed);
                                                                    // The value -1 marks that no rating has been stored.
                                                                    // It becomes null so that the check below treats it
                                                                    // like a low rating.
                                                                    int savedRating = getSharedPreferences("in_app_review_shared_preferences", 0)
                                                                            .getInt("in_app_review_user_rating", -1);
                                                                    Integer userRating;
                                                                    if (savedRating == -1) {
                                                                        userRating = null;
                                                                    } else {
                                                                        userRating = savedRating;
                                                                    }

                                                                    // With no stored rating, or a rating below 4, the
                                                                    // app's own dialog is shown on every qualifying
                                                                    // open. Only ratings of 4 or 5 go on to the
                                                                    // last-shown check.
                                                                    if (!(userRating != null && userRating.intValue() >= 4)) {
                                                                        ((ReviewDialog) reviewHelper.dialog).show();
                                                                        Bundle params = new Bundle();
                                                                        params.putString("outcome", "ratings_dialog");
                                                                        AnalyticsApp app = AnalyticsApp.getInstance();
                                                                        app.checkNotDeleted();
                                                                        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app.applicationContext);
                                                                        analytics.a(params, "review_flow_launched");
                                                                    } else {
                                                                        long lastShown = getSharedPreferences("in_app_review_shared_preferences", 0)
                                                                                .getLong("in_app_review_last_shown_date", -1L);
                                                                        Long lastShownTime;
                                                                        if (lastShown == -1L) {
                                                                            lastShownTime = null;
                                                                        } else {
                                                                            lastShownTime = lastShown;
                                                                        }

                                                                        // Shown within the last 20 days
                                                                        boolean shownRecently = false;
                                                                        if (lastShownTime != null) {
                                                                            Date lastShownDate = new Date(lastShownTime);
                                                                            long now = new Date().getTime();
                                                                            // The window is 20 days, which is 20 × 24 × 60 × 60
                                                                            // × 1000 = 1,728,000,000 ms. The 20L literal keeps
                                                                            // the product in long arithmetic.
                                                                            shownRecently = lastShownDate.getTime() > now - 20L * 24 * 60 * 60 * 1000;
                                                                        }

                                                                        Bundle params;
                                                                        if (!shownRecently) {
                                                                            ((ReviewDialog) reviewHelper.dialog).show();
                                                                            params = new Bundle();
                                                                            params.putString("outcome", "ratings_dialog");
                                                                        } else {
                                                                            String outcome;
                                                                            SharedPreferences persistentPrefs = getSharedPreferences("persistentCounter_sharedPreferences", 0);
                                                                            // This reads back the same counter that was written
                                                                            // above. apply() updates the in-memory preferences
                                                                            // at once, so this sees the incremented value.
                                                                            int savedCount = persistentPrefs.getInt("in_app_review_screen_open_count", 0);
                                                                            if (savedCount >= 2) {
                                                                                Context applicationContext = getApplicationContext();
                                                                                // Falls back to the activity itself when there is no
                                                                                // application context.
                                                                                Context context = applicationContext == null ? this : applicationContext;
                                                                                ReviewService reviewService = new ReviewService(context);
                                                                                ReviewFlow reviewFlow = new ReviewFlow(reviewService);
                                                                                ReviewService flowService = (ReviewService) reviewFlow.service;
                                                                                Object[] logArgs = {flowService.packageName};
                                                                                PlayLogger logger = ReviewService.LOGGER;
                                                                                logger.debug("requestInAppReview (%s)", logArgs);
                                                                                ServiceClient client = flowService.client;
                                                                                s task;
                                                                                // A null client makes the task fail with a
                                                                                // ReviewException instead of throwing. The listener
                                                                                // attached below therefore runs on both paths.
                                                                                if (client == null) {
                                                                                    logger.error("Play Store app is either not installed or not the official version");
                                                                                    ReviewException exception = new ReviewException(-1, 1);
                                                                                    task = new s();
                                                                                    task.h(exception);
                                                                                } else {
                                                                                    TaskSource source = new TaskSource();
                                                                                    client.execute(new ReviewRequestRunnable(flowService, source, source, 3), source);
                                                                                    task = source.task;
                                                                                }
                                                                                // The same completion listener is attached whether
                                                                                // the task was started or failed immediately.
                                                                                task.a(new ReviewCompleteListener(reviewFlow, 4, this));
                                                                                params = new Bundle();
                                                                                outcome = "play_in_app_dialog_attempt";
                                                                            } else {
                                                                                params = new Bundle();
                                                                                outcome = "not_shown";
                                                                            }
                                                                            params.putString("outcome", outcome);
                                                                        }

                                                                        AnalyticsApp app = AnalyticsApp.getInstance();
                                                                        app.checkNotDeleted();
                                                                        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app.applicationContext);
                                                                        // Every branch logs the same event name, and the
                                                                        // outcome parameter tells the branches apart.
                                                                        analytics.a(params, "review_flow_launched");
                                                                    }
                                                                }

                                                                RecyclerView recyclerView = (RecyclerView) binding.h;
                                                                recyclerView.setAdapter(adapter);
                                                                recyclerView.setLayoutManager(new LinearLayoutManager(1));

                                                                // On devices without Bluetooth, the instruction text
                                                                // is replaced with a notice.
                                                                if (!ViewLookup.supportsBluetooth(this)) {
                                                                    ((MaterialTextView) binding.g).setText(getString(R.string.device_does_not_support_bluetooth));
                                                                }

                                                                // Restore the saved instructions
                                                                SharedPreferences preferences = getSharedPreferences("app_persistence_sharedPreferences", 0);
                                                                InstructionSet instructionSet = this.instructions;
                                                                // A missing key yields an empty set, so nothing is
                                                                // selected. Stored names that match no
                                                                // ActivationMode constant are dropped silently, and
                                                                // the result follows enum declaration order, not the
                                                                // stored order.
                                                                Set<String> selectedNames = preferences.getStringSet("SELECTED_TARGETS_KEY", EmptySet.INSTANCE);
                                                                ActivationMode[] modes = ActivationMode.values();
                                                                ArrayList<ActivationMode> selectedModes = new ArrayList<>();
                                                                for (ActivationMode mode : modes) {
                                                                    if (selectedNames.contains(mode.name())) {
                                                                        selectedModes.add(mode);
                                                                    }
                                                                }

                                                                ArrayList loaded = new ArrayList<>(SizeUtils.sizeOrDefault(selectedModes));
                                                                for (ActivationMode mode : selectedModes) {
                                                                    Instruction instruction;
                                                                    // The mapping relies on the declaration order of
                                                                    // ActivationMode: 0 is always-on, 1 is
                                                                    // while-charging, 2 is Bluetooth, and any other
                                                                    // ordinal becomes the phone-call instruction.
                                                                    // Reordering the enum changes this mapping, even
                                                                    // though the stored names are still matched by
                                                                    // name() above.
                                                                    switch (mode.ordinal()) {
                                                                        case 0:
                                                                            instruction = AlwaysOnInstruction.INSTANCE;
                                                                            break;
                                                                        case 1:
                                                                            instruction = WhileChargingInstruction.INSTANCE;
                                                                            break;
                                                                        case 2: {
                                                                            ArrayList slotKeys = PreferenceKeys.keys();
                                                                            ArrayList devices = new ArrayList<>();
                                                                            for (String slot : (ArrayList<String>) slotKeys) {
                                                                                String address = preferences.getString(PreferenceKeys.addressKey(slot), null);
                                                                                PairedDevice device = null;
                                                                                // A slot becomes a device only when its address,
                                                                                // name and action are all stored and the action
                                                                                // matches a DeviceAction name. Any partial slot is
                                                                                // skipped.
                                                                                if (address != null) {
                                                                                    String name = preferences.getString(PreferenceKeys.nameKey(slot), null);
                                                                                    if (name != null) {
                                                                                        String actionName = preferences.getString(PreferenceKeys.actionKey(slot), null);
                                                                                        if (actionName != null) {
                                                                                            DeviceAction action = null;
                                                                                            for (DeviceAction candidate : DeviceAction.values()) {
                                                                                                if (Objects.equals(candidate.name(), actionName)) {
                                                                                                    action = candidate;
                                                                                                    break;
                                                                                                }
                                                                                            }
                                                                                            if (action != null) {
                                                                                                device = new PairedDevice(address, name, action);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                                if (device != null) {
                                                                                    devices.add(device);
                                                                                }
                                                                            }
                                                                            // Converting to a set collapses duplicate devices.
                                                                            Set deviceSet = CollectionUtils.toSet(devices);
                                                                            instruction = new BluetoothInstruction(deviceSet);
                                                                            break;
                                                                        }
                                                                        default:
                                                                            instruction = PhoneCallInstruction.INSTANCE;
                                                                            break;
                                                                    }
                                                                    loaded.add(instruction);
                                                                }

                                                                Set loadedSet = CollectionUtils.toSet(loaded);
                                                                // The items are replaced wholesale on the main
                                                                // thread, and onChanged fires once for the whole
                                                                // load, not once per item.
                                                                ThreadChecks.assertMainThread();
                                                                Set items = instructionSet.items;
                                                                items.clear();
                                                                items.addAll((Collection) loadedSet);
                                                                instructionSet.onChanged.invoke(VoidValue.INSTANCE);

                                                                // These switches are checked before their change
                                                                // listeners are attached further down, so restoring
                                                                // saved state does not run the SwitchListener
                                                                // callbacks. Moving the listener setup above this
                                                                // loop would make every restored switch behave like
                                                                // a user toggle.
                                                                for (Instruction instruction : (Set<Instruction>) instructionSet.selected()) {
                                                                    Object toggle;
                                                                    if (Objects.equals(instruction, AlwaysOnInstruction.INSTANCE)) {
                                                                        toggle = binding.d;
                                                                    } else if (Objects.equals(instruction, WhileChargingInstruction.INSTANCE)) {
                                                                        toggle = binding.p;
                                                                    } else {
                                                                        if (!Objects.equals(instruction, PhoneCallInstruction.INSTANCE)) {
                                                                            boolean isBluetooth = instruction instanceof BluetoothInstruction;
                                                                            // The Bluetooth instruction has no switch, and its
                                                                            // devices are shown through the adapter.
                                                                            continue;
                                                                        }
                                                                        toggle = binding.n;
                                                                    }
                                                                    ((MaterialSwitch) toggle).setChecked(true);
                                                                }

                                                                View permissionBtn = (MaterialButton) binding.j;
                                                                MaterialSwitch alwaysOnSwitch = (MaterialSwitch) binding.d;
                                                                MaterialSwitch whileChargingSwitch = (MaterialSwitch) binding.p;
                                                                MaterialSwitch onPhoneCallSwitch = (MaterialSwitch) binding.n;

                                                                // The button listener is set only from API 31, which
                                                                // matches the API 31 gate on Bluetooth permission
                                                                // handling in onResume and
                                                                // onRequestPermissionsResult.
                                                                if (Build.VERSION.SDK_INT >= 31) {
                                                                    permissionBtn.setOnClickListener(new ClickAction(4, this));
                                                                }

                                                                alwaysOnSwitch.setOnCheckedChangeListener(new SwitchListener(this, 0));
                                                                whileChargingSwitch.setOnCheckedChangeListener(new SwitchListener(this, 1));
                                                                onPhoneCallSwitch.setOnCheckedChangeListener(new SwitchListener(this, 2));

                                                                ((LinearLayoutCompat) binding.c).setOnClickListener(new RowClickListener(alwaysOnSwitch, 0));
                                                                ((LinearLayoutCompat) binding.o).setOnClickListener(new RowClickListener(whileChargingSwitch, 1));
                                                                ((LinearLayoutCompat) binding.m).setOnClickListener(new RowClickListener(onPhoneCallSwitch, 2));

                                                                SharedPreferences tutorialPrefs = getSharedPreferences("app_tutorial_shared_pref", 0);
                                                                MaterialSwitch switch1 = (MaterialSwitch) binding.d;

                                                                String tutorialTitle = getString(R.string.main_tutorial_title);
                                                                String tutorialTip = getString(R.string.main_tutorial_description);

                                                                // First launch: highlight the always-on switch
                                                                if (!tutorialPrefs.getBoolean("main_screen_tutorial_key", false)) {
                                                                    TutorialConfig tutorialConfig = new TutorialConfig(switch1, tutorialTitle, tutorialTip);
                                                                    tutorialConfig.titleColor = android.R.color.white;
                                                                    tutorialConfig.descriptionColor = android.R.color.white;
                                                                    tutorialConfig.circleColor = R.color.tutorial;
                                                                    tutorialConfig.drawShadow = true;
                                                                    tutorialConfig.cancelable = true;

                                                                    TutorialFinishListener tutorialCompleteListener = new TutorialFinishListener(tutorialPrefs, switch1);

                                                                    int overlayStyle = TutorialOverlayView.DEFAULT_STYLE;
                                                                    ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                                                                    // -1 is MATCH_PARENT in both dimensions, so the
                                                                    // overlay covers the whole window.
                                                                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
                                                                    ViewGroup content = (ViewGroup) decorView.findViewById(android.R.id.content);
                                                                    // The overlay is added to the decor view rather than
                                                                    // the content view, so it also covers the app bar.
                                                                    decorView.addView(new TutorialOverlayView(this, decorView, content, tutorialConfig, tutorialCompleteListener), layoutParams);
                                                                }

                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // This is reached only when a lookup above returned null. It runs before setContentView,
        // so no binding or content view exists at this point.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The running job is cancelled and cleared on every pause.
        JobHandle currentJob = this.job;
        if (currentJob != null) {
            currentJob.cancel(null);
        }
        this.job = null;

        SharedPreferences preferences = getSharedPreferences("app_persistence_sharedPreferences", 0);
        SharedPreferences.Editor editor = preferences.edit();

        InstructionSet instructionSet = this.instructions;
        Iterable selected = (Iterable) instructionSet.selected();
        int capacity = MapSizing.capacityFor(SizeUtils.sizeOrDefault(selected));
        // The initial map capacity never goes below 16.
        int initialCapacity = capacity < 16 ? 16 : capacity;
        LinkedHashMap byMode = new LinkedHashMap<>(initialCapacity);
        // The map is keyed by activation mode, so only one instruction per mode is kept. A later
        // instruction with the same mode replaces an earlier one, while insertion order is
        // preserved.
        for (Object instruction : selected) {
            byMode.put(Extensions.modeOf((Instruction) instruction), instruction);
        }

        Iterable modes = (Iterable) byMode.keySet();
        ArrayList names = new ArrayList<>(SizeUtils.sizeOrDefault(modes));
        for (ActivationMode mode : (Iterable<ActivationMode>) modes) {
            names.add(mode.name());
        }
        // Mode names are stored so that onCreate can match them against ActivationMode.name().
        editor.putStringSet("SELECTED_TARGETS_KEY", CollectionUtils.toSet(names));

        // Save the bluetooth devices slot by slot, clearing empty slots
        for (Instruction instruction : (Collection<Instruction>) byMode.values()) {
            // Only the Bluetooth instruction touches the slot keys. When Bluetooth is not
            // selected, the old slot keys stay in storage, but onCreate reads them only when the
            // Bluetooth mode name is saved.
            if (!Objects.equals(instruction, AlwaysOnInstruction.INSTANCE)
                    && !Objects.equals(instruction, WhileChargingInstruction.INSTANCE)
                    && !Objects.equals(instruction, PhoneCallInstruction.INSTANCE)
                    && instruction instanceof BluetoothInstruction) {
                Set devices = ((BluetoothInstruction) instruction).devices;
                ArrayList slotKeys = PreferenceKeys.keys();
                Iterable deviceList = (Iterable) devices;
                ArrayList pairs = new ArrayList<>();
                Iterator keyIterator = slotKeys.iterator();
                Iterator deviceIterator = deviceList.iterator();
                // Slots are filled in the iteration order of the device set, one device per slot.
                // With 3 slots and 1 device, the first slot gets that device and the other two are
                // paired with null, so their keys are removed below.
                while (keyIterator.hasNext() && deviceIterator.hasNext()) {
                    Object slot = keyIterator.next();
                    Object device = deviceIterator.next();
                    pairs.add(new KeyValue(slot, device));
                }
                // Having more devices than slot keys aborts the save with a RuntimeException
                // before any slot key is written. The editor is never applied in that case, so the
                // mode names are not saved either.
                if (deviceIterator.hasNext()) {
                    throw new RuntimeException("More values than keys");
                }
                while (keyIterator.hasNext()) {
                    Object slot = keyIterator.next();
                    pairs.add(new KeyValue(slot, null));
                }

                // Each slot is either written with all three keys or has all three removed, so
                // onCreate never finds a slot that mixes old and new keys.
                for (Map.Entry entry : (Set<Map.Entry>) MapBuilder.toMap(pairs).entrySet()) {
                    PairedDevice device = (PairedDevice) entry.getValue();
                    String slot = (String) entry.getKey();
                    if (device == null) {
                        editor.remove(PreferenceKeys.addressKey(slot));
                        editor.remove(PreferenceKeys.nameKey(slot));
                        editor.remove(PreferenceKeys.actionKey(slot));
                        continue;
                    }
                    editor.putString(PreferenceKeys.addressKey(slot), device.address);
                    editor.putString(PreferenceKeys.nameKey(slot), device.name);
                    editor.putString(PreferenceKeys.actionKey(slot), device.action.name());
                }
            }
        }
        // All writes from this pause are applied together and saved to disk asynchronously.
        editor.apply();
    }

    @Override
    public final void onResume() {
        super.onResume();

        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 23) {
            checkOverlayPermission();
        }

        // From API 31 the device list is refreshed only when the Bluetooth permission is granted;
        // otherwise UiAction 2 runs instead. Below API 31 the list is always refreshed.
        if (sdk >= 31) {
            b0_2 requester = this.bluetoothPermission;
            PermissionSpec spec = (PermissionSpec) requester.c;
            Activity activity = (Activity) requester.b;
            if (ContextChecks.checkSelfPermission(activity, spec.permission) != 0) {
                runOnUiThread(new UiAction(this, 2));
            } else {
                refreshBluetoothDevices();
            }
        } else {
            refreshBluetoothDevices();
        }

        b0_2 requester = this.phonePermission;
        PermissionSpec spec = (PermissionSpec) requester.c;
        Activity activity = (Activity) requester.b;
        // Without the phone permission the phone-call switch is unchecked. The listener attached
        // in onCreate sees this change when the switch was on.
        if (ContextChecks.checkSelfPermission(activity, spec.permission) != 0) {
            ((MaterialSwitch) binding.n).setChecked(false);
        }
    }

    /**
     * Posted to the UI thread so that it can be called from any thread.
     */
    public final void refreshBluetoothDevices() {
        runOnUiThread(new UiAction(this, 1));
    }

    /**
     * Callers keep running after this returns, even when the activity has been finished.
     */
    public final void checkOverlayPermission() {
        if (Settings.canDrawOverlays(this)) {
            return;
        }
        startActivity(new Intent(this, PermissionActivity.class));
        finish();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The Bluetooth requester handles results only from API 31, while the phone requester sees
        // every result. Each requester was given its own request code (1 and 2) in its
        // constructor.
        if (Build.VERSION.SDK_INT >= 31) {
            bluetoothPermission.e(requestCode, grantResults, PermissionCallbacks.BLUETOOTH);
        }
        phonePermission.e(requestCode, grantResults, PermissionCallbacks.PHONE);
    }
}
