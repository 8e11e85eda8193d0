/*
 * Builds the main settings screen and keeps the user's screen-on instructions across launches.
 * onCreate looks up each required view by ID, builds the binding and monetization, and checks
 * overlay and notification permissions. It then runs the review-prompt logic, restores the saved
 * instructions into the shared InstructionSet, ticks the matching switches, attaches listeners and
 * shows a one-time tutorial overlay. onPause writes the selected instructions back with
 * saveInstructions, and onResume re-checks overlay, Bluetooth and phone-state permissions.
 * loadInstructions and saveInstructions form a pair over the same preference file: a string set of
 * ActivationMode names plus per-slot Bluetooth device keys from PreferenceKeys.
 */
package com.meldenex.keepscreenon.ui;

import app.billing3.ActionLambda;

import activity.ReviewDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.billing2.PurchaseToggleLambda;
import app.dialog.Event;
import app.dialog.PermissionRequester;

import bluetooth.BluetoothSupport;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.meldenex.core.monetization.NewMonetization;
import com.meldenex.keepscreenon.R;

import instructions.AlwaysOnInstruction;
import instructions.BluetoothConnectEvent;
import instructions.Instruction;
import instructions.InstructionSet;
import instructions.PhoneStateEvent;
import instructions.WhileChargingInstruction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlinx.coroutines.Job;

import listeners.ReviewCompleteListener;

import devices.BluetoothConnectPermission;
import devices.DeviceAdapter;
import devices.MainActivityAction;
import devices.BluetoothPermissionAction;
import devices.MonetizationCallback;
import devices.SettingsItems;
import devices.ToggleCheckedListener;
import devices.ToggleSwitchClickListener;
import main.PhoneStatePermission;

import model.BluetoothDeviceClass;
import model.Device;

import connectivity.monitor.ActivationMode;

import databinding.ActivityMainBinding;

import onboarding.TutorialFinishListener;

import preferences.PreferenceKeys;

import rating.ReviewHelper;

import util.FlowValuesKt;
import util.Threads;

/**
 * Holds the state shared by the lifecycle callbacks: the view binding, the instruction set that
 * onCreate fills and onPause saves, the device adapter, and two permission requesters whose
 * results arrive through onRequestPermissionsResult.
 */
public final class MainActivity extends AppCompatActivity {

    /**
     * Assigned only when onCreate finds every required view; onResume and the listeners
     * dereference it, so they rely on onCreate having completed without throwing.
     */
    public ActivityMainBinding binding;

    /**
     * onPause cancels any job held here and resets the field to null, so a job stored here lasts
     * at most until the next pause.
     */
    public Job pendingJob;

    /**
     * Created in onCreate from the lifecycle scope, toolbar, ad container and SettingsItems.items,
     * then registered as a lifecycle observer.
     */
    public NewMonetization monetization;

    /**
     * The single set of user instructions: onCreate replaces its items with those loaded from
     * preferences, and onPause saves what selected() returns.
     */
    public final InstructionSet instructions = new InstructionSet(new MonetizationCallback(this, 2));

    /**
     * Attached to the Bluetooth RecyclerView in onCreate; onResume's device refresh feeds this
     * list through MainActivityAction.
     */
    public final DeviceAdapter adapter = new DeviceAdapter(this, new PurchaseToggleLambda(1, this),
            new MonetizationCallback(this, 0), new MonetizationCallback(this, 1));

    /**
     * Built with request code 1; from API 31 onResume checks this permission before refreshing
     * devices, and the request button calls request on it.
     */
    public final PermissionRequester bluetoothPermission = new PermissionRequester(this, 1, BluetoothConnectPermission.instance);

    /**
     * Built with request code 2; onResume checks it on every resume and unticks the phone-call
     * switch when it is not granted.
     */
    public final PermissionRequester phonePermission = new PermissionRequester(this, 2, PhoneStatePermission.INSTANCE);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The superclass must run first so the activity's window and lifecycle are ready before
        // the layout is inflated and set.
        super.onCreate(savedInstanceState);

        // Inflated with no parent and without attaching; the root itself becomes the content view
        // once every child lookup succeeds.
        View rootView =
                getLayoutInflater()
                        .inflate(R.layout.activity_main, null, false);

        // id always holds the ID being looked up next, so when a lookup returns null the exception
        // at the end names that view; e.g. a layout without always_on_switch leaves id at
        // R.id.always_on_switch.
        int id = R.id.ad_view_container;
        FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.ad_view_container);
        // Each lookup is nested inside the previous one's null check, so the first missing view
        // ends the chain and control falls through to the throw.
        if (adContainer != null) {
            id = R.id.always_on_root;
            LinearLayoutCompat alwaysOnRoot =
                    (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.always_on_root);

            if (alwaysOnRoot != null) {
                id = R.id.always_on_switch;
                MaterialSwitch alwaysOnToggle =
                        (MaterialSwitch) ViewBindings.findChildViewById(rootView, R.id.always_on_switch);

                if (alwaysOnToggle != null) {
                    id = R.id.app_bar_layout;
                    AppBarLayout appBarLayout =
                            (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);

                    if (appBarLayout != null) {
                        id = R.id.bluetooth_header;
                        LinearLayoutCompat bluetoothHeader =
                                (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.bluetooth_header);

                        if (bluetoothHeader != null) {
                            id = R.id.bluetooth_instructions;
                            MaterialTextView bluetoothInstructions =
                                    (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.bluetooth_instructions);

                            if (bluetoothInstructions != null) {
                                id = R.id.bluetooth_recyclerview;
                                RecyclerView bluetoothList =
                                        (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.bluetooth_recyclerview);
                                if (bluetoothList != null) {
                                    id = R.id.bluetooth_root;
                                    LinearLayoutCompat bluetoothRoot =
                                            (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.bluetooth_root);
                                    if (bluetoothRoot != null) {
                                        id = R.id.request_bluetooth_permission;
                                        MaterialButton requestButton =
                                                (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.request_bluetooth_permission);

                                        if (requestButton != null) {
                                            // The root view is cast to LinearLayoutCompat, so a
                                            // layout whose root is another type fails here with a
                                            // ClassCastException rather than the missing-view
                                            // message.
                                            LinearLayoutCompat parent = (LinearLayoutCompat) rootView;

                                            id = R.id.topAppBar;
                                            MaterialToolbar toolbar =
                                                    (MaterialToolbar) ViewBindings.findChildViewById(rootView, R.id.topAppBar);
                                            if (toolbar != null) {
                                                id = R.id.when_on_phone_call_root;
                                                LinearLayoutCompat phoneCallRoot =
                                                        (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.when_on_phone_call_root);
                                                if (phoneCallRoot != null) {
                                                    id = R.id.when_on_phone_call_switch;
                                                    MaterialSwitch phoneCallToggle =
                                                            (MaterialSwitch) ViewBindings.findChildViewById(rootView, R.id.when_on_phone_call_switch);
                                                    if (phoneCallToggle != null) {
                                                        id = R.id.while_charging_root;
                                                        LinearLayoutCompat chargingRoot =
                                                                (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.while_charging_root);
                                                        if (chargingRoot != null) {
                                                            id = R.id.while_charging_switch;
                                                            MaterialSwitch chargingToggle =
                                                                    (MaterialSwitch) ViewBindings.findChildViewById(rootView, R.id.while_charging_switch);
                                                            if (chargingToggle != null) {
                                                                // The arguments follow the constructor's order. The
                                                                // root appears twice because the constructor takes it
                                                                // in two positions.
                                                                this.binding = new ActivityMainBinding(parent, adContainer, alwaysOnRoot, alwaysOnToggle,
                                                                        appBarLayout, bluetoothHeader, bluetoothInstructions, bluetoothList,
                                                                        bluetoothRoot, requestButton, parent, toolbar, phoneCallRoot,
                                                                        phoneCallToggle, chargingRoot, chargingToggle);
                                                                // The binding's root becomes the window content only
                                                                // after every required child has been found.
                                                                setContentView(parent);

                                                                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
                                                                String appName = getString(R.string.app_name);
                                                                MaterialToolbar topAppBar = binding.topAppBar;
                                                                FrameLayout adViewContainer = binding.adViewContainer;
                                                                // The product list passed to NewMonetization comes
                                                                // from SettingsItems.items, shared with whatever
                                                                // else reads that list.
                                                                ArrayList products = SettingsItems.items;
                                                                NewMonetization newMonetization = this.monetization =
                                                                        new NewMonetization(
                                                                                scope,
                                                                                this,
                                                                                appName,
                                                                                topAppBar,
                                                                                adViewContainer,
                                                                                products);
                                                                // Registering as an observer lets the monetization
                                                                // object follow this activity's lifecycle events
                                                                // from here on.
                                                                getLifecycle().addObserver(newMonetization);

                                                                // Settings.canDrawOverlays exists only from API 23,
                                                                // so checkOverlayPermission is called only at that
                                                                // level or above.
                                                                int sdk = Build.VERSION.SDK_INT;
                                                                if (sdk >= 23) {
                                                                    // If the overlay permission is missing this starts
                                                                    // PermissionActivity and calls finish, but finish
                                                                    // does not return early, so the rest of onCreate
                                                                    // still runs.
                                                                    checkOverlayPermission();
                                                                }

                                                                // POST_NOTIFICATIONS is a runtime permission only
                                                                // from API 33. The
                                                                // request code 3 used here is handed to neither
                                                                // permission requester.
                                                                if (sdk >= 33 && checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                                                                    // Requested directly on the activity, so its result
                                                                    // still reaches onRequestPermissionsResult, where it
                                                                    // is passed on to both requesters.
                                                                    requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 3);
                                                                }

                                                                // The open counter lives in its own preference file
                                                                // and is raised by one on every onCreate, e.g. the
                                                                // first launch stores 1 and the third stores 3.
                                                                SharedPreferences counterPrefs = getSharedPreferences("persistentCounter_sharedPreferences", MODE_PRIVATE);
                                                                int openCount = counterPrefs.getInt("in_app_review_screen_open_count", 0) + 1;
                                                                // apply writes asynchronously but updates the
                                                                // in-memory preferences at once, so the later read
                                                                // of the same key in the review branch sees the new
                                                                // count.
                                                                counterPrefs.edit()
                                                                        .putInt("in_app_review_screen_open_count", openCount)
                                                                        .apply();

                                                                // Review prompt from the third screen open on
                                                                if (openCount > 2) {
                                                                    // The helper owns the app's own rating dialog; the
                                                                    // ActionLambda is the action it is given along with
                                                                    // this activity.
                                                                    ActionLambda onReviewed = new ActionLambda(1, this);
                                                                    ReviewHelper reviewHelper = new ReviewHelper(this, onReviewed);
                                                                    // A stored value of -1 (also the default when
                                                                    // nothing is stored) is turned into null, meaning
                                                                    // the user has never rated.
                                                                    int savedRating = getSharedPreferences("in_app_review_shared_preferences", MODE_PRIVATE)
                                                                            .getInt("in_app_review_user_rating", -1);
                                                                    Integer userRating;
                                                                    if (savedRating == -1) {
                                                                        userRating = null;
                                                                    } else {
                                                                        userRating = savedRating;
                                                                    }

                                                                    // The own dialog opens when there is no rating or
                                                                    // the rating is below 4; e.g. a saved 3 shows it,
                                                                    // while a saved 5 falls through to the date check.
                                                                    if (!(userRating != null && userRating.intValue() >= 4)) {
                                                                        ((ReviewDialog) reviewHelper.dialog).show();
                                                                        // The analytics event name is the same on every
                                                                        // branch; only the outcome parameter tells the
                                                                        // branches apart.
                                                                        Bundle params = new Bundle();
                                                                        params.putString("outcome", "ratings_dialog");
                                                                        FirebaseApp app = FirebaseApp.getInstance();
                                                                        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
                                                                        analytics.logEvent("review_flow_launched", params);
                                                                    } else {
                                                                        // The last-shown time uses the same -1 sentinel as
                                                                        // the rating: -1 becomes null, which counts as never
                                                                        // shown.
                                                                        long lastShown = getSharedPreferences("in_app_review_shared_preferences", MODE_PRIVATE)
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
                                                                            // The window is 20 × 24 × 60 × 60 × 1000 =
                                                                            // 1,728,000,000 ms; e.g. a dialog shown 10 days ago
                                                                            // gives true, one shown 25 days ago gives false.
                                                                            shownRecently = lastShownDate.getTime() > now - 20L * 24 * 60 * 60 * 1000;
                                                                        }

                                                                        Bundle params;
                                                                        // A high rater sees the own dialog again only when
                                                                        // it was never shown or was shown more than 20 days
                                                                        // ago; otherwise the Play in-app review is tried.
                                                                        if (!shownRecently) {
                                                                            ((ReviewDialog) reviewHelper.dialog).show();
                                                                            params = new Bundle();
                                                                            params.putString("outcome", "ratings_dialog");
                                                                        } else {
                                                                            String outcome;
                                                                            SharedPreferences persistentPrefs = getSharedPreferences("persistentCounter_sharedPreferences", MODE_PRIVATE);
                                                                            // Reads the counter written above, so savedCount
                                                                            // equals openCount from this launch.
                                                                            int savedCount = persistentPrefs.getInt("in_app_review_screen_open_count", 0);
                                                                            if (savedCount >= 2) {
                                                                                Context applicationContext = getApplicationContext();
                                                                                Context context = applicationContext == null ? this : applicationContext;
                                                                                // The application context is preferred for the
                                                                                // review manager, with the activity itself as
                                                                                // fallback when it is null.
                                                                                ReviewManager reviewManager = ReviewManagerFactory.create(context);
                                                                                // Without the official Play Store app the task fails with a ReviewException
                                                                                // instead of throwing, so the listener runs on both paths.
                                                                                Task<ReviewInfo> task = reviewManager.requestReviewFlow();
                                                                                // The request is asynchronous; the listener receives
                                                                                // the manager and this activity, so the review flow
                                                                                // continues after the task completes.
                                                                                task.addOnCompleteListener(new ReviewCompleteListener(reviewManager, this));
                                                                                params = new Bundle();
                                                                                outcome = "play_in_app_dialog_attempt";
                                                                            } else {
                                                                                params = new Bundle();
                                                                                outcome = "not_shown";
                                                                            }
                                                                            params.putString("outcome", outcome);
                                                                        }

                                                                        // Logs review_flow_launched once for the high-rating
                                                                        // branch with whichever outcome was chosen:
                                                                        // ratings_dialog, play_in_app_dialog_attempt or
                                                                        // not_shown.
                                                                        FirebaseApp app = FirebaseApp.getInstance();
                                                                        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
                                                                        analytics.logEvent("review_flow_launched", params);
                                                                    }
                                                                }

                                                                // The list is wired even when Bluetooth is missing;
                                                                // only the instruction text changes in that case.
                                                                RecyclerView recyclerView = binding.bluetoothRecyclerview;
                                                                recyclerView.setAdapter(adapter);
                                                                recyclerView.setLayoutManager(new LinearLayoutManager(this));

                                                                // Without Bluetooth support the header text is
                                                                // swapped for an explanation, while the list and
                                                                // listeners are still set up below.
                                                                if (!BluetoothSupport.isBluetoothAvailable(this)) {
                                                                    binding.bluetoothInstructions.setText(getString(R.string.device_does_not_support_bluetooth));
                                                                }

                                                                // Restore the saved instructions
                                                                SharedPreferences preferences = getSharedPreferences("app_persistence_sharedPreferences", MODE_PRIVATE);
                                                                InstructionSet instructionSet = this.instructions;
                                                                // loadInstructions returns an empty set when nothing
                                                                // was saved, which leaves the instruction set empty
                                                                // and every switch unchecked.
                                                                Set loadedSet = loadInstructions(preferences);
                                                                // Fails unless called on the main thread, because
                                                                // the set's items are changed in place and onChanged
                                                                // is invoked directly.
                                                                Threads.assertMainThread();
                                                                Set items = instructionSet.items;
                                                                // Clearing before addAll makes the loaded set
                                                                // replace the current items instead of merging with
                                                                // them.
                                                                items.clear();
                                                                items.addAll((Collection) loadedSet);
                                                                // Notifies the set's listeners once, after the whole
                                                                // replacement, so they never see a half-filled set.
                                                                instructionSet.onChanged.invoke(Unit.INSTANCE);

                                                                // Switches are ticked before their listeners are
                                                                // attached below, so restoring saved state does not
                                                                // trigger ToggleCheckedListener.
                                                                for (Instruction instruction : (Set<Instruction>) instructionSet.selected()) {
                                                                    MaterialSwitch toggle;
                                                                    if (Objects.equals(instruction, AlwaysOnInstruction.INSTANCE)) {
                                                                        toggle = binding.alwaysOnSwitch;
                                                                    } else if (Objects.equals(instruction, WhileChargingInstruction.INSTANCE)) {
                                                                        toggle = binding.whileChargingSwitch;
                                                                    } else {
                                                                        // Bluetooth connect events have no switch on this
                                                                        // screen, so they and any other instruction type are
                                                                        // skipped here.
                                                                        if (!Objects.equals(instruction, PhoneStateEvent.INSTANCE)) {
                                                                            boolean isBluetooth = instruction instanceof BluetoothConnectEvent;
                                                                            continue;
                                                                        }
                                                                        toggle = binding.whenOnPhoneCallSwitch;
                                                                    }
                                                                    // Only turns switches on; a switch whose instruction
                                                                    // was not saved keeps the default state from the
                                                                    // layout.
                                                                    toggle.setChecked(true);
                                                                }

                                                                View permissionBtn = binding.requestBluetoothPermission;
                                                                MaterialSwitch alwaysOnSwitch = binding.alwaysOnSwitch;
                                                                MaterialSwitch whileChargingSwitch = binding.whileChargingSwitch;
                                                                MaterialSwitch onPhoneCallSwitch = binding.whenOnPhoneCallSwitch;

                                                                // The request button gets a click listener only from
                                                                // API 31; below that level it has none from this
                                                                // code.
                                                                if (Build.VERSION.SDK_INT >= 31) {
                                                                    // Each click asks the Bluetooth requester for its
                                                                    // permission, passing two BluetoothPermissionAction
                                                                    // callbacks built with this activity and the indexes
                                                                    // 0 and 1.
                                                                    permissionBtn.setOnClickListener(v -> bluetoothPermission.request(new BluetoothPermissionAction(this, 0), new BluetoothPermissionAction(this, 1)));
                                                                }

                                                                // One listener class serves all three switches; the
                                                                // second argument tells each instance which switch
                                                                // it belongs to.
                                                                alwaysOnSwitch.setOnCheckedChangeListener(new ToggleCheckedListener(this, 0));
                                                                whileChargingSwitch.setOnCheckedChangeListener(new ToggleCheckedListener(this, 1));
                                                                onPhoneCallSwitch.setOnCheckedChangeListener(new ToggleCheckedListener(this, 2));

                                                                // Tapping a row goes through
                                                                // ToggleSwitchClickListener with that row's switch,
                                                                // so the whole row acts on the switch and reaches
                                                                // its checked listener.
                                                                binding.alwaysOnRoot.setOnClickListener(new ToggleSwitchClickListener(alwaysOnSwitch, 0));
                                                                binding.whileChargingRoot.setOnClickListener(new ToggleSwitchClickListener(whileChargingSwitch, 1));
                                                                binding.whenOnPhoneCallRoot.setOnClickListener(new ToggleSwitchClickListener(onPhoneCallSwitch, 2));

                                                                // The tutorial flag lives in its own preference
                                                                // file; while main_screen_tutorial_key is false or
                                                                // absent the tutorial shows on every launch.
                                                                SharedPreferences tutorialPrefs = getSharedPreferences("app_tutorial_shared_pref", MODE_PRIVATE);
                                                                MaterialSwitch tutorialSwitch = binding.alwaysOnSwitch;

                                                                String tutorialTitle = getString(R.string.main_tutorial_title);
                                                                String tutorialTip = getString(R.string.main_tutorial_description);

                                                                // First launch: highlight the always-on switch
                                                                if (!tutorialPrefs.getBoolean("main_screen_tutorial_key", false)) {
                                                                    // The tap target points at the always-on switch with
                                                                    // the tutorial title and description strings.
                                                                    TapTarget tutorialConfig = TapTarget.forView(tutorialSwitch, tutorialTitle, tutorialTip);
                                                                    tutorialConfig.titleTextColor(android.R.color.white);
                                                                    tutorialConfig.descriptionTextColor(android.R.color.white);
                                                                    tutorialConfig.outerCircleColor(R.color.tutorial);
                                                                    tutorialConfig.drawShadow(true);
                                                                    // Cancelable, so the user can dismiss the overlay by
                                                                    // tapping outside the target.
                                                                    tutorialConfig.cancelable(true);

                                                                    // The finish listener gets the tutorial preferences
                                                                    // and the switch, so completing the tutorial has
                                                                    // access to the flag that stops it from showing
                                                                    // again.
                                                                    TutorialFinishListener tutorialCompleteListener = new TutorialFinishListener(tutorialPrefs, tutorialSwitch);

                                                                    ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                                                                    // MATCH_PARENT in both dimensions, so the overlay
                                                                    // covers the whole window.
                                                                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                                                    // The content frame is passed with the decor view so
                                                                    // the overlay can place the target relative to the
                                                                    // visible layout.
                                                                    ViewGroup content = (ViewGroup) decorView.findViewById(android.R.id.content);
                                                                    // The overlay is added straight to the decor view,
                                                                    // above the activity's content.
                                                                    decorView.addView(new TapTargetView(this, decorView, content, tutorialConfig, tutorialCompleteListener), layoutParams);
                                                                }

                                                                // Returning here is the only way past the throw
                                                                // below; every earlier null lookup falls through to
                                                                // it.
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

        // Reached only when a required view is missing; the resource name of the current id is put
        // into the message, e.g. the one for while_charging_switch.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void onPause() {
        // The superclass runs first, then the pending job is cancelled so it stops doing work
        // while the activity is paused.
        super.onPause();
        Job currentJob = this.pendingJob;
        if (currentJob != null) {
            currentJob.cancel(null);
        }
        // Cleared even when nothing was pending, so the field never points at a cancelled job
        // after a pause.
        this.pendingJob = null;

        // Saves to the same file onCreate reads from, so the next launch restores what was
        // selected at this pause.
        SharedPreferences preferences = getSharedPreferences("app_persistence_sharedPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        InstructionSet instructionSet = this.instructions;
        // Only selected instructions are saved, so anything not selected disappears from storage
        // after this pause.
        Iterable selected = (Iterable) instructionSet.selected();
        saveInstructions(editor, selected);
        // apply writes asynchronously; if saveInstructions throws, apply is never reached and
        // nothing from this pause is stored.
        editor.apply();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Rechecked on every resume so a user returning without the overlay permission is sent to
        // PermissionActivity again.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 23) {
            checkOverlayPermission();
        }

        // From API 31 the device list is refreshed only when the Bluetooth permission is granted;
        // otherwise MainActivityAction 2 runs instead. Below API 31 the list is always refreshed.
        if (sdk >= 31) {
            PermissionRequester requester = this.bluetoothPermission;
            Event spec = requester.permission;
            Activity activity = requester.activity;
            // Checks the permission held by the requester through its own activity, without
            // prompting the user.
            if (ContextCompat.checkSelfPermission(activity, spec.permission) != PackageManager.PERMISSION_GRANTED) {
                runOnUiThread(new MainActivityAction(this, 2));
            } else {
                refreshBluetoothDevices();
            }
        } else {
            refreshBluetoothDevices();
        }

        // Phone-state permission is checked on every resume at any API level.
        PermissionRequester requester = this.phonePermission;
        Event spec = requester.permission;
        Activity activity = requester.activity;
        if (ContextCompat.checkSelfPermission(activity, spec.permission) != PackageManager.PERMISSION_GRANTED) {
            // If the switch was checked, this change reaches the checked-change listener set in
            // onCreate, the same as a user unticking it.
            binding.whenOnPhoneCallSwitch.setChecked(false);
        }
    }

    /**
     * runOnUiThread runs the action at once when called on the main thread, otherwise it posts it
     * there; action 1 is what refreshes the device list.
     */
    public final void refreshBluetoothDevices() {
        runOnUiThread(new MainActivityAction(this, 1));
    }

    /**
     * Needs API 23 for Settings.canDrawOverlays; every caller in this class guards the call with
     * that check.
     */
    public final void checkOverlayPermission() {
        if (Settings.canDrawOverlays(this)) {
            return;
        }
        // Without the permission this activity hands over to PermissionActivity and finishes.
        startActivity(new Intent(this, PermissionActivity.class));
        finish();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every result, whatever its request code, is passed to the requesters so each can match
        // its own code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Build.VERSION.SDK_INT >= 31) {
            // The Bluetooth requester gets results only from API 31, the same level from which its
            // button is wired and its permission checked.
            bluetoothPermission.onRequestPermissionsResult(requestCode, grantResults);
        }
        phonePermission.onRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * The instructions saved in app_persistence_sharedPreferences, as onCreate restores them.
     */
    public static Set loadInstructions(SharedPreferences preferences) {
        // An empty default means a fresh install or cleared data gives an empty set and no
        // instructions.
        Set<String> selectedNames = preferences.getStringSet("SELECTED_TARGETS_KEY", SetsKt.emptySet());
        ActivationMode[] modes = ActivationMode.values();
        ArrayList<ActivationMode> selectedModes = new ArrayList<>();
        // Walks modes in enum order, not stored order, and ignores stored names that match no
        // ActivationMode.
        for (ActivationMode mode : modes) {
            if (selectedNames.contains(mode.name())) {
                selectedModes.add(mode);
            }
        }

        // Presized to the mode count; each selected mode adds exactly one instruction.
        ArrayList loaded = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedModes, 10));
        for (ActivationMode mode : selectedModes) {
            Instruction instruction;
            // The mapping relies on enum position: 0 always-on, 1 while charging, 2 Bluetooth and
            // any other ordinal the phone-state event, so reordering ActivationMode changes what
            // loads.
            switch (mode.ordinal()) {
                case 0:
                    instruction = AlwaysOnInstruction.INSTANCE;
                    break;
                case 1:
                    instruction = WhileChargingInstruction.INSTANCE;
                    break;
                case 2: {
                    // Every slot key from PreferenceKeys is tried, whether or not saveInstructions
                    // has filled it.
                    ArrayList slotKeys = PreferenceKeys.keys();
                    ArrayList devices = new ArrayList<>();
                    for (String slot : (ArrayList<String>) slotKeys) {
                        String address = preferences.getString(PreferenceKeys.addressKey(slot), null);
                        Device device = null;
                        // A slot becomes a device only when its address,
                        // name and action are all stored and the action
                        // matches a BluetoothDeviceClass name. Any partial slot is
                        // skipped.
                        if (address != null) {
                            String name = preferences.getString(PreferenceKeys.nameKey(slot), null);
                            if (name != null) {
                                String actionName = preferences.getString(PreferenceKeys.actionKey(slot), null);
                                if (actionName != null) {
                                    BluetoothDeviceClass action = null;
                                    // Linear search by name; an action string matching no
                                    // BluetoothDeviceClass leaves action null and drops the slot.
                                    for (BluetoothDeviceClass candidate : BluetoothDeviceClass.values()) {
                                        if (Objects.equals(candidate.name(), actionName)) {
                                            action = candidate;
                                            break;
                                        }
                                    }
                                    if (action != null) {
                                        // Device takes name, address and action in that order,
                                        // while the preferences are read address first.
                                        device = new Device(name, address, action);
                                    }
                                }
                            }
                        }
                        if (device != null) {
                            devices.add(device);
                        }
                    }
                    // Devices equal to each other collapse into one entry in the set given to the
                    // event.
                    Set deviceSet = CollectionsKt.toSet(devices);
                    instruction = new BluetoothConnectEvent(deviceSet);
                    break;
                }
                default:
                    instruction = PhoneStateEvent.INSTANCE;
                    break;
            }
            loaded.add(instruction);
        }

        // Converting to a set drops duplicate instructions and gives the caller one set to copy
        // into the InstructionSet.
        Set loadedSet = CollectionsKt.toSet(loaded);
        return loadedSet;
    }

    /**
     * Writes the selected instructions into editor: the mode names and the Bluetooth device slots.
     */
    public static void saveInstructions(SharedPreferences.Editor editor, Iterable selected) {
        // Sized from the instruction count, but never below 16 entries.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(selected, 10));
        int initialCapacity = capacity < 16 ? 16 : capacity;
        LinkedHashMap byMode = new LinkedHashMap<>(initialCapacity);
        for (Object instruction : selected) {
            // Keyed by instruction type, so a later instruction of the same type replaces an
            // earlier one while the key keeps its first insertion position.
            byMode.put(FlowValuesKt.instructionType((Instruction) instruction), instruction);
        }

        Iterable modes = (Iterable) byMode.keySet();
        ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(modes, 10));
        for (ActivationMode mode : (Iterable<ActivationMode>) modes) {
            names.add(mode.name());
        }
        // The stored set holds one mode name per type present, the same names loadInstructions
        // matches against ActivationMode.name.
        editor.putStringSet("SELECTED_TARGETS_KEY", CollectionsKt.toSet(names));

        // Save the bluetooth devices slot by slot, clearing empty slots
        for (Instruction instruction : (Collection<Instruction>) byMode.values()) {
            // Only a BluetoothConnectEvent writes slot keys; when none is selected the slot keys
            // are left as they are, and loadInstructions reads them only when the matching mode
            // name is stored.
            if (!Objects.equals(instruction, AlwaysOnInstruction.INSTANCE)
                    && !Objects.equals(instruction, WhileChargingInstruction.INSTANCE)
                    && !Objects.equals(instruction, PhoneStateEvent.INSTANCE)
                    && instruction instanceof BluetoothConnectEvent) {
                // The event's devices are placed into slots in the set's iteration order.
                Set devices = ((BluetoothConnectEvent) instruction).devices;
                ArrayList slotKeys = PreferenceKeys.keys();
                Iterable deviceList = (Iterable) devices;
                ArrayList pairs = new ArrayList<>();
                Iterator keyIterator = slotKeys.iterator();
                Iterator deviceIterator = deviceList.iterator();
                // Pairs slots with devices in order; e.g. three slots and two devices give (slot1,
                // device1), (slot2, device2), (slot3, null).
                while (keyIterator.hasNext() && deviceIterator.hasNext()) {
                    Object slot = keyIterator.next();
                    Object device = deviceIterator.next();
                    pairs.add(new Pair(slot, device));
                }
                // More devices than slot keys throws, and the exception propagates out of onPause
                // before editor.apply runs.
                if (deviceIterator.hasNext()) {
                    throw new RuntimeException("More values than keys");
                }
                // Every leftover slot is paired with null so its old keys are removed below rather
                // than kept from an earlier save.
                while (keyIterator.hasNext()) {
                    Object slot = keyIterator.next();
                    pairs.add(new Pair(slot, null));
                }

                // Each slot is either filled with address, name and type, or has all three keys
                // removed, so no slot keeps a partial entry from this save.
                for (Map.Entry entry : (Set<Map.Entry>) MapsKt.toMap(pairs).entrySet()) {
                    Device device = (Device) entry.getValue();
                    String slot = (String) entry.getKey();
                    if (device == null) {
                        editor.remove(PreferenceKeys.addressKey(slot));
                        editor.remove(PreferenceKeys.nameKey(slot));
                        editor.remove(PreferenceKeys.actionKey(slot));
                        continue;
                    }
                    editor.putString(PreferenceKeys.addressKey(slot), device.address);
                    editor.putString(PreferenceKeys.nameKey(slot), device.name);
                    // The type is stored by enum name, which is the string loadInstructions
                    // compares against BluetoothDeviceClass names.
                    editor.putString(PreferenceKeys.actionKey(slot), device.type.name());
                }
            }
        }
    }
}
