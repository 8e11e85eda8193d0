/*
 * Turns Android Parcel data back into objects for a fixed set of parcelable types, and builds
 * typed arrays of them, choosing the type from an int kind fixed when the creator is constructed.
 * createFromParcel and newArray switch on that same kind, so for any kind value both methods yield
 * the same element type. Kinds 0 to 11 hand the Parcel to a constructor or read a fixed sequence
 * of values. Kinds 12 and up read a length-bounded record of id-tagged fields through FlowValuesKt
 * helpers and pass the collected values to a constructor. Any kind outside 0 to 28, negative ones
 * included, falls to the last type in both switches.
 */
package androidx.activity.result;

import named.NamedInt;

import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.t0_2;
import androidx.fragment.app.b_2;
import androidx.fragment.app.j0_2;
import androidx.fragment.app.n0_2;
import androidx.fragment.app.r0_2;
import androidx.versionedparcelable.ParcelImpl;

import parcelstate.ParcelBox;
import parcelstate.ParcelHolder;
import parcelstate.ParcelRecord;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.xr;

import parcelreader.FlowValuesKt;

import java.util.ArrayList;

import binders.BinderTriple;

import parcels.StringPair;
import parcels.IntValue;
import parcels.ClientInfo;
import parcels.IntPair;
import parcels.StringIntTriple;
import parcels.StringValue;
import parcels.BoolTriple;

// One creator shared by several parcelable types; the kind chosen at construction picks the type.
public final class a_2 implements Parcelable.Creator {
    /**
     * Kind selector read by both switches; being final, one instance always produces a single type
     * for its whole life.
     */
    public final int a;

    /**
     * No range check is made: any int is accepted, and values outside 0 to 28 end up in the
     * default branch of both methods.
     */
    public a_2(int kind) {
        this.a = kind;
    }

    /**
     * Returns a new object of the type chosen by the kind, consuming that object's data from the
     * Parcel's current position. The caller must position the Parcel at the start of data written
     * for that same type, or the constructor or field loop reads unrelated bytes.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The case numbers here must match the ones in newArray one for one; adding or renumbering
        // a kind means editing both switches in step.
        switch (this.a) {
            case 0:
                // Kinds 0 to 11 give the whole Parcel to the target type's own Parcel constructor,
                // which decides how much it reads.
                return new ActivityResult(parcel);
            case 1: {
                // Fields are read positionally, with no ids, so the order IntentSender, Intent,
                // int, int must match the order the writer used exactly; each Parcelable is loaded
                // with its own class's class loader.
                Parcelable sender = parcel.readParcelable(IntentSender.class.getClassLoader());
                // Java evaluates arguments left to right, so the Intent is read before the two
                // ints, and the first readInt value becomes the third constructor argument.
                return new IntentSenderRequest((IntentSender) sender, (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
            }
            case 2:
                // Like the other single-line cases, any parsing and validation belong to the
                // target constructor, not to this creator.
                return new t0_2(parcel);
            case 3:
                return new savedstate.SavedStateRecord(parcel);
            case 4:
                return new b_2(parcel);
            case 5:
                return new j0_2(parcel);
            case 6:
                return new n0_2(parcel);
            case 7:
                return new r0_2(parcel);
            case 8:
                return new ParcelBox(parcel);
            case 9:
                return new ParcelHolder(parcel);
            case 10:
                return new ParcelRecord(parcel);
            case 11:
                return new ParcelImpl(parcel);
            case 12: {
                // Kinds 12 and up read a bounded record: readObjectEnd yields the Parcel position
                // where this object's data stops, and the loop below never reads past it on
                // purpose.
                int end = FlowValuesKt.readObjectEnd(parcel);
                boolean flag = false;
                IBinder binder = null;
                // Fields are dispatched by id, so they may arrive in any order; a field seen twice
                // keeps its last value, and a field never seen keeps its default of false, zero or
                // null.
                while (parcel.dataPosition() < end) {
                    // Each field starts with one int header that carries the field id and is
                    // passed whole to the reader so it can check or skip the field's payload.
                    int header = parcel.readInt();
                    // The char cast keeps only the low 16 bits of the header as the field id; for
                    // example a header of 0x00080001 casts to 1 and selects the boolean branch.
                    char field = (char) header;
                    if (field == 1) {
                        flag = FlowValuesKt.readBoolean(parcel, header);
                    } else if (field != 2) {
                        // Ids this kind does not know go to skipField with their header rather
                        // than stopping the loop, so data written with extra fields can still be
                        // read.
                        FlowValuesKt.skipField(parcel, header);
                    } else {
                        binder = FlowValuesKt.readBinder(parcel, header);
                    }
                }
                // Called once the loop exits, with the same end value, to compare where reading
                // stopped against the record's end.
                FlowValuesKt.ensureAtEnd(parcel, end);
                // If the record is empty, meaning end equals the start position, the loop never
                // runs and the pair is built from false and null.
                return new binders.BinderPair(flag, binder);
            }
            // Same loop with three known ids: 1 is a boolean, and 2 and 3 are binders kept in
            // separate slots.
            case 13: {
                int end = FlowValuesKt.readObjectEnd(parcel);
                boolean flag = false;
                IBinder firstBinder = null;
                IBinder secondBinder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        flag = FlowValuesKt.readBoolean(parcel, header);
                    } else if (field == 2) {
                        firstBinder = FlowValuesKt.readBinder(parcel, header);
                    } else if (field != 3) {
                        FlowValuesKt.skipField(parcel, header);
                    } else {
                        secondBinder = FlowValuesKt.readBinder(parcel, header);
                    }
                }
                FlowValuesKt.ensureAtEnd(parcel, end);
                return new BinderTriple(flag, firstBinder, secondBinder);
            }
            case 14: {
                int end = FlowValuesKt.readObjectEnd(parcel);
                // Declaration order does not matter here; id 1 fills the first constructor
                // argument and id 2 the second.
                String second = null;
                String first = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        first = FlowValuesKt.readString(parcel, header);
                    } else if (field != 2) {
                        FlowValuesKt.skipField(parcel, header);
                    } else {
                        second = FlowValuesKt.readString(parcel, header);
                    }
                }
                FlowValuesKt.ensureAtEnd(parcel, end);
                return new StringPair(first, second);
            }
            case 15: {
                int end = FlowValuesKt.readObjectEnd(parcel);
                int value = 0;
                // Only id 2 is read for this kind; every other id, including 1, is skipped, so the
                // value stays 0 unless id 2 is present.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        FlowValuesKt.skipField(parcel, header);
                    } else {
                        value = FlowValuesKt.readInt(parcel, header);
                    }
                }
                FlowValuesKt.ensureAtEnd(parcel, end);
                return new IntValue(value);
            }
            // Ids 1 and 2 are ints and id 3 is a string, but the constructor takes the string
            // first, so argument order differs from id order.
            case 16: {
                int end = FlowValuesKt.readObjectEnd(parcel);
                int first = 0;
                int second = 0;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        first = FlowValuesKt.readInt(parcel, header);
                    } else if (field == 2) {
                        second = FlowValuesKt.readInt(parcel, header);
                    } else if (field != 3) {
                        FlowValuesKt.skipField(parcel, header);
                    } else {
                        text = FlowValuesKt.readString(parcel, header);
                    }
                }
                FlowValuesKt.ensureAtEnd(parcel, end);
                return new StringIntTriple(text, first, second);
            }
            case 17: {
                int end = FlowValuesKt.readObjectEnd(parcel);
                int value = 0;
                String first = null;
                String second = null;
                ClientInfo nested = null;
                IBinder binder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        value = FlowValuesKt.readInt(parcel, header);
                    } else if (field == 2) {
                        first = FlowValuesKt.readString(parcel, header);
                    } else if (field == 3) {
                        second = FlowValuesKt.readString(parcel, header);
                    } else if (field == 4) {
                        // A nested ClientInfo is read through ClientInfo's CREATOR, so the same
                        // layout can appear inside itself at field 4.
                        nested = (ClientInfo) FlowValuesKt.readParcelable(parcel, header, ClientInfo.CREATOR);
                    } else if (field != 5) {
                        FlowValuesKt.skipField(parcel, header);
                    } else {
                        binder = FlowValuesKt.readBinder(parcel, header);
                    }
                }
                FlowValuesKt.ensureAtEnd(parcel, end);
                // Constructor arguments follow id order 1 to 5: int, two strings, nested record,
                // binder.
                return new ClientInfo(value, first, second, nested, binder);
            }
            case 18: {
                int end = FlowValuesKt.readObjectEnd(parcel);
                int first = 0;
                int second = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    // Id 1 fills the first int and id 2 the second; a record holding only id 2
                    // gives IntPair(0, value).
                    if (field == 1) {
                        first = FlowValuesKt.readInt(parcel, header);
                    } else if (field != 2) {
                        FlowValuesKt.skipField(parcel, header);
                    } else {
                        second = FlowValuesKt.readInt(parcel, header);
                    }
                }
                FlowValuesKt.ensureAtEnd(parcel, end);
                return new IntPair(first, second);
            }
            case 19: {
                int end = FlowValuesKt.readObjectEnd(parcel);
                String value = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The only id read here is 15; a record carrying the string under any other id
                    // yields a StringValue holding null.
                    if (((char) header) != 15) {
                        FlowValuesKt.skipField(parcel, header);
                    } else {
                        value = FlowValuesKt.readString(parcel, header);
                    }
                }
                FlowValuesKt.ensureAtEnd(parcel, end);
                return new StringValue(value);
            }
            case 20: {
                int end = FlowValuesKt.readObjectEnd(parcel);
                boolean first = false;
                boolean second = false;
                boolean third = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    // Known ids start at 2 and run to 4, mapped to the first, second and third
                    // boolean; id 1 is skipped like any unknown id.
                    if (field == 2) {
                        first = FlowValuesKt.readBoolean(parcel, header);
                    } else if (field == 3) {
                        second = FlowValuesKt.readBoolean(parcel, header);
                    } else if (field != 4) {
                        FlowValuesKt.skipField(parcel, header);
                    } else {
                        third = FlowValuesKt.readBoolean(parcel, header);
                    }
                }
                FlowValuesKt.ensureAtEnd(parcel, end);
                return new BoolTriple(first, second, third);
            }
            case 21: {
                // Kind 21 collects up to 24 known fields of mixed types; every slot starts at a
                // default so absent fields are still passed to the constructor.
                int end = FlowValuesKt.readObjectEnd(parcel);
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                int fourthInt = 0;
                int fifthInt = 0;
                long longValue = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                String firstString = null;
                String secondString = null;
                StringValue stringValue = null;
                String thirdString = null;
                ArrayList firstList = null;
                String fourthString = null;
                Location location = null;
                String fifthString = null;
                Bundle firstBundle = null;
                Bundle secondBundle = null;
                Bundle thirdBundle = null;
                ArrayList secondList = null;
                ArrayList thirdList = null;
                StringPair stringPair = null;
                String sixthString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // A switch replaces the if chain for long field sets; the char-literal labels
                    // are the same small numbers, with '\b' as 8, '\t' 9, '\n' 10, '\f' 12 and
                    // '\r' 13.
                    switch ((char) header) {
                        case 1:
                            firstInt = FlowValuesKt.readInt(parcel, header);
                            break;
                        case 2:
                            longValue = FlowValuesKt.readLong(parcel, header);
                            break;
                        case 3:
                            // Ids 3, 13 and 14 are all bundles, kept apart by id; swapping them
                            // would silently pass the wrong bundle to the constructor.
                            firstBundle = FlowValuesKt.readBundle(parcel, header);
                            break;
                        case 4:
                            secondInt = FlowValuesKt.readInt(parcel, header);
                            break;
                        case 5:
                            // Ids 5, 15 and 22 are lists read by readList, and each goes to its
                            // own slot.
                            firstList = FlowValuesKt.readList(parcel, header);
                            break;
                        case 6:
                            firstFlag = FlowValuesKt.readBoolean(parcel, header);
                            break;
                        case 7:
                            thirdInt = FlowValuesKt.readInt(parcel, header);
                            break;
                        case '\b':
                            secondFlag = FlowValuesKt.readBoolean(parcel, header);
                            break;
                        case '\t':
                            firstString = FlowValuesKt.readString(parcel, header);
                            break;
                        case '\n':
                            // A nested StringValue is decoded with its own CREATOR, which is the
                            // layout handled by kind 19 in this creator.
                            stringValue = (StringValue) FlowValuesKt.readParcelable(parcel, header, StringValue.CREATOR);
                            break;
                        case 11:
                            // Location is a platform Parcelable, read through the platform's
                            // Location.CREATOR.
                            location = (Location) FlowValuesKt.readParcelable(parcel, header, Location.CREATOR);
                            break;
                        case '\f':
                            secondString = FlowValuesKt.readString(parcel, header);
                            break;
                        case '\r':
                            secondBundle = FlowValuesKt.readBundle(parcel, header);
                            break;
                        case 14:
                            thirdBundle = FlowValuesKt.readBundle(parcel, header);
                            break;
                        case 15:
                            secondList = FlowValuesKt.readList(parcel, header);
                            break;
                        case 16:
                            thirdString = FlowValuesKt.readString(parcel, header);
                            break;
                        case 17:
                            fourthString = FlowValuesKt.readString(parcel, header);
                            break;
                        case 18:
                            thirdFlag = FlowValuesKt.readBoolean(parcel, header);
                            break;
                        case 19:
                            // A nested StringPair uses StringPair's CREATOR, whose layout is kind
                            // 14 here.
                            stringPair = (StringPair) FlowValuesKt.readParcelable(parcel, header, StringPair.CREATOR);
                            break;
                        case 20:
                            fourthInt = FlowValuesKt.readInt(parcel, header);
                            break;
                        case 21:
                            fifthString = FlowValuesKt.readString(parcel, header);
                            break;
                        case 22:
                            thirdList = FlowValuesKt.readList(parcel, header);
                            break;
                        case 23:
                            fifthInt = FlowValuesKt.readInt(parcel, header);
                            break;
                        case 24:
                            sixthString = FlowValuesKt.readString(parcel, header);
                            break;
                        default:
                            FlowValuesKt.skipField(parcel, header);
                            break;
                    }
                }
                FlowValuesKt.ensureAtEnd(parcel, end);
                // Arguments are passed in id order 1 through 24, so a new field id must be added
                // both as a case above and at the matching position in this call.
                return new parcels.RequestParams(firstInt, longValue, firstBundle, secondInt, firstList, firstFlag, thirdInt, secondFlag, firstString, stringValue, location, secondString, secondBundle, thirdBundle, secondList, thirdString, fourthString, thirdFlag, stringPair, fourthInt, fifthString, thirdList, fifthInt, sixthString);
            }
            case 22: {
                int end = FlowValuesKt.readObjectEnd(parcel);
                // Kind 22 is recursive: id 8 holds an array of the same ContentHolder type, read
                // with its own CREATOR; id 1 has no case and is skipped.
                parcels.ContentHolder[] holders = null;
                String text = null;
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                int fourthInt = 0;
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                boolean fourthFlag = false;
                boolean fifthFlag = false;
                boolean sixthFlag = false;
                boolean seventhFlag = false;
                boolean eighthFlag = false;
                boolean ninthFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            text = FlowValuesKt.readString(parcel, header);
                            break;
                        case 3:
                            firstInt = FlowValuesKt.readInt(parcel, header);
                            break;
                        case 4:
                            secondInt = FlowValuesKt.readInt(parcel, header);
                            break;
                        case 5:
                            firstFlag = FlowValuesKt.readBoolean(parcel, header);
                            break;
                        case 6:
                            thirdInt = FlowValuesKt.readInt(parcel, header);
                            break;
                        case 7:
                            fourthInt = FlowValuesKt.readInt(parcel, header);
                            break;
                        case '\b':
                            // The array comes from readTypedArray with the ContentHolder CREATOR
                            // and is cast to the element type's array; without id 8 it stays null.
                            holders = (parcels.ContentHolder[]) FlowValuesKt.readTypedArray(parcel, header, parcels.ContentHolder.CREATOR);
                            break;
                        case '\t':
                            secondFlag = FlowValuesKt.readBoolean(parcel, header);
                            break;
                        case '\n':
                            thirdFlag = FlowValuesKt.readBoolean(parcel, header);
                            break;
                        case 11:
                            fourthFlag = FlowValuesKt.readBoolean(parcel, header);
                            break;
                        case '\f':
                            fifthFlag = FlowValuesKt.readBoolean(parcel, header);
                            break;
                        case '\r':
                            sixthFlag = FlowValuesKt.readBoolean(parcel, header);
                            break;
                        case 14:
                            seventhFlag = FlowValuesKt.readBoolean(parcel, header);
                            break;
                        case 15:
                            eighthFlag = FlowValuesKt.readBoolean(parcel, header);
                            break;
                        case 16:
                            ninthFlag = FlowValuesKt.readBoolean(parcel, header);
                            break;
                        default:
                            FlowValuesKt.skipField(parcel, header);
                            break;
                    }
                }
                FlowValuesKt.ensureAtEnd(parcel, end);
                // Argument order is not id order: the string (id 2) comes first and the array (id
                // 8) sits after the fourth int (id 7).
                return new parcels.ContentHolder(text, firstInt, secondInt, firstFlag, thirdInt, fourthInt, holders, secondFlag, thirdFlag, fourthFlag, fifthFlag, sixthFlag, seventhFlag, eighthFlag, ninthFlag);
            }
            case 23: {
                // Ids map as 1 and 2 to ints, 3 to a string and 4 to a long, but the constructor
                // takes the long before the string.
                int end = FlowValuesKt.readObjectEnd(parcel);
                int firstInt = 0;
                int secondInt = 0;
                long longValue = 0;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        firstInt = FlowValuesKt.readInt(parcel, header);
                    } else if (field == 2) {
                        secondInt = FlowValuesKt.readInt(parcel, header);
                    } else if (field == 3) {
                        text = FlowValuesKt.readString(parcel, header);
                    } else if (field != 4) {
                        FlowValuesKt.skipField(parcel, header);
                    } else {
                        longValue = FlowValuesKt.readLong(parcel, header);
                    }
                }
                FlowValuesKt.ensureAtEnd(parcel, end);
                return new parcels.TimedLong(firstInt, secondInt, longValue, text);
            }
            case 24: {
                // Kind 24 reads ids 1 to 8: a string, a long, a nested ClientInfo, a bundle and
                // four more strings; others are skipped.
                int end = FlowValuesKt.readObjectEnd(parcel);
                long longValue = 0;
                String firstString = null;
                ClientInfo clientInfo = null;
                Bundle bundle = null;
                String secondString = null;
                String thirdString = null;
                String fourthString = null;
                String fifthString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstString = FlowValuesKt.readString(parcel, header);
                            break;
                        case 2:
                            longValue = FlowValuesKt.readLong(parcel, header);
                            break;
                        case 3:
                            // The nested ClientInfo uses the layout of kind 17 through
                            // ClientInfo's CREATOR.
                            clientInfo = (ClientInfo) FlowValuesKt.readParcelable(parcel, header, ClientInfo.CREATOR);
                            break;
                        case 4:
                            bundle = FlowValuesKt.readBundle(parcel, header);
                            break;
                        case 5:
                            secondString = FlowValuesKt.readString(parcel, header);
                            break;
                        case 6:
                            thirdString = FlowValuesKt.readString(parcel, header);
                            break;
                        case 7:
                            fourthString = FlowValuesKt.readString(parcel, header);
                            break;
                        case '\b':
                            fifthString = FlowValuesKt.readString(parcel, header);
                            break;
                        default:
                            FlowValuesKt.skipField(parcel, header);
                            break;
                    }
                }
                FlowValuesKt.ensureAtEnd(parcel, end);
                // Arguments follow id order 1 to 8 exactly.
                return new parcels.EventRecord(firstString, longValue, clientInfo, bundle, secondString, thirdString, fourthString, fifthString);
            }
            case 25: {
                // Same field layout as kind 15, only id 2 read as an int, but it builds an
                // IntHolder instead of an IntValue.
                int end = FlowValuesKt.readObjectEnd(parcel);
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        FlowValuesKt.skipField(parcel, header);
                    } else {
                        value = FlowValuesKt.readInt(parcel, header);
                    }
                }
                FlowValuesKt.ensureAtEnd(parcel, end);
                return new parcels.IntHolder(value);
            }
            case 26: {
                // Kind 26 reads strings under ids 2 to 8, an Intent under 9, a binder under 10 and
                // a boolean under 11; id 1 is skipped.
                int end = FlowValuesKt.readObjectEnd(parcel);
                String firstString = null;
                String secondString = null;
                String thirdString = null;
                String fourthString = null;
                String fifthString = null;
                String sixthString = null;
                String seventhString = null;
                Intent intent = null;
                IBinder binder = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            firstString = FlowValuesKt.readString(parcel, header);
                            break;
                        case 3:
                            secondString = FlowValuesKt.readString(parcel, header);
                            break;
                        case 4:
                            thirdString = FlowValuesKt.readString(parcel, header);
                            break;
                        case 5:
                            fourthString = FlowValuesKt.readString(parcel, header);
                            break;
                        case 6:
                            fifthString = FlowValuesKt.readString(parcel, header);
                            break;
                        case 7:
                            sixthString = FlowValuesKt.readString(parcel, header);
                            break;
                        case '\b':
                            seventhString = FlowValuesKt.readString(parcel, header);
                            break;
                        case '\t':
                            // The Intent is decoded through the platform's Intent.CREATOR inside
                            // the field's payload.
                            intent = (Intent) FlowValuesKt.readParcelable(parcel, header, Intent.CREATOR);
                            break;
                        case '\n':
                            binder = FlowValuesKt.readBinder(parcel, header);
                            break;
                        case 11:
                            flag = FlowValuesKt.readBoolean(parcel, header);
                            break;
                        default:
                            FlowValuesKt.skipField(parcel, header);
                            break;
                    }
                }
                FlowValuesKt.ensureAtEnd(parcel, end);
                // Arguments follow id order 2 to 11; the result is the same type that kind 27
                // nests at its id 2.
                return new overlay.AuthRequest(firstString, secondString, thirdString, fourthString, fifthString, sixthString, seventhString, intent, binder, flag);
            }
            case 27: {
                int end = FlowValuesKt.readObjectEnd(parcel);
                // Kind 27 reads 25 known fields, mostly binders and strings, and nests three
                // records decoded by their own CREATORs.
                overlay.AuthRequest authRequest = null;
                IBinder firstBinder = null;
                IBinder secondBinder = null;
                IBinder thirdBinder = null;
                IBinder fourthBinder = null;
                String firstString = null;
                String secondString = null;
                IBinder fifthBinder = null;
                String thirdString = null;
                xr adSignalInfo = null;
                String fourthString = null;
                overlayconfig.ConfigState configState = null;
                IBinder sixthBinder = null;
                String fifthString = null;
                IBinder seventhBinder = null;
                IBinder eighthBinder = null;
                IBinder ninthBinder = null;
                IBinder tenthBinder = null;
                String sixthString = null;
                String seventhString = null;
                IBinder eleventhBinder = null;
                IBinder twelfthBinder = null;
                boolean flag = false;
                int firstInt = 0;
                int secondInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            // The nested AuthRequest uses the layout read by kind 26 in this
                            // creator.
                            authRequest = (overlay.AuthRequest) FlowValuesKt.readParcelable(parcel, header, overlay.AuthRequest.CREATOR);
                            break;
                        case 3:
                            firstBinder = FlowValuesKt.readBinder(parcel, header);
                            break;
                        case 4:
                            secondBinder = FlowValuesKt.readBinder(parcel, header);
                            break;
                        case 5:
                            thirdBinder = FlowValuesKt.readBinder(parcel, header);
                            break;
                        case 6:
                            fourthBinder = FlowValuesKt.readBinder(parcel, header);
                            break;
                        case 7:
                            firstString = FlowValuesKt.readString(parcel, header);
                            break;
                        case '\b':
                            // The boolean sits at id 8, between strings; the constructor takes it
                            // right after the first string to match.
                            flag = FlowValuesKt.readBoolean(parcel, header);
                            break;
                        case '\t':
                            secondString = FlowValuesKt.readString(parcel, header);
                            break;
                        case '\n':
                            fifthBinder = FlowValuesKt.readBinder(parcel, header);
                            break;
                        case 11:
                            firstInt = FlowValuesKt.readInt(parcel, header);
                            break;
                        case '\f':
                            secondInt = FlowValuesKt.readInt(parcel, header);
                            break;
                        case '\r':
                            thirdString = FlowValuesKt.readString(parcel, header);
                            break;
                        case 14:
                            // Decoded only through that type's CREATOR; this creator does not read
                            // its layout.
                            adSignalInfo = (xr) FlowValuesKt.readParcelable(parcel, header, xr.CREATOR);
                            break;
                        // Id 15 has no case, so a field with that id falls to the default branch
                        // and is skipped.
                        case 16:
                            fourthString = FlowValuesKt.readString(parcel, header);
                            break;
                        case 17:
                            // The nested ConfigState is decoded through ConfigState's CREATOR.
                            configState = (overlayconfig.ConfigState) FlowValuesKt.readParcelable(parcel, header, overlayconfig.ConfigState.CREATOR);
                            break;
                        case 18:
                            sixthBinder = FlowValuesKt.readBinder(parcel, header);
                            break;
                        case 19:
                            fifthString = FlowValuesKt.readString(parcel, header);
                            break;
                        case 20:
                            seventhBinder = FlowValuesKt.readBinder(parcel, header);
                            break;
                        case 21:
                            eighthBinder = FlowValuesKt.readBinder(parcel, header);
                            break;
                        case 22:
                            ninthBinder = FlowValuesKt.readBinder(parcel, header);
                            break;
                        case 23:
                            tenthBinder = FlowValuesKt.readBinder(parcel, header);
                            break;
                        case 24:
                            sixthString = FlowValuesKt.readString(parcel, header);
                            break;
                        case 25:
                            seventhString = FlowValuesKt.readString(parcel, header);
                            break;
                        case 26:
                            eleventhBinder = FlowValuesKt.readBinder(parcel, header);
                            break;
                        case 27:
                            twelfthBinder = FlowValuesKt.readBinder(parcel, header);
                            break;
                        default:
                            FlowValuesKt.skipField(parcel, header);
                            break;
                    }
                }
                FlowValuesKt.ensureAtEnd(parcel, end);
                // Arguments follow id order 2 to 27 with 15 left out, so flag (id 8) comes after
                // firstString (id 7).
                return new AdOverlayInfoParcel(authRequest, firstBinder, secondBinder, thirdBinder, fourthBinder, firstString, flag, secondString, fifthBinder, firstInt, secondInt, thirdString, adSignalInfo, fourthString, configState, sixthBinder, fifthString, seventhBinder, eighthBinder, ninthBinder, tenthBinder, sixthString, seventhString, eleventhBinder, twelfthBinder);
            }
            case 28: {
                // Id 1 is a string and id 2 an int; with neither present the result is
                // NamedInt(null, 0).
                int end = FlowValuesKt.readObjectEnd(parcel);
                String text = null;
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        text = FlowValuesKt.readString(parcel, header);
                    } else if (field != 2) {
                        FlowValuesKt.skipField(parcel, header);
                    } else {
                        value = FlowValuesKt.readInt(parcel, header);
                    }
                }
                FlowValuesKt.ensureAtEnd(parcel, end);
                return new NamedInt(text, value);
            }
            default: {
                // The default branch serves every kind not listed above, so a kind of 29 or -1
                // also builds a ConfigState from the Parcel.
                int end = FlowValuesKt.readObjectEnd(parcel);
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                boolean fourthFlag = false;
                boolean fifthFlag = false;
                boolean sixthFlag = false;
                String text = null;
                float floatValue = 0.0f;
                int intValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            firstFlag = FlowValuesKt.readBoolean(parcel, header);
                            break;
                        case 3:
                            secondFlag = FlowValuesKt.readBoolean(parcel, header);
                            break;
                        case 4:
                            text = FlowValuesKt.readString(parcel, header);
                            break;
                        case 5:
                            thirdFlag = FlowValuesKt.readBoolean(parcel, header);
                            break;
                        case 6:
                            // The float has no dedicated helper here: checkFieldSize is given the
                            // header and 4, the byte size of a float, before readFloat reads the
                            // value straight from the Parcel.
                            FlowValuesKt.checkFieldSize(parcel, header, 4);
                            floatValue = parcel.readFloat();
                            break;
                        case 7:
                            intValue = FlowValuesKt.readInt(parcel, header);
                            break;
                        case '\b':
                            fourthFlag = FlowValuesKt.readBoolean(parcel, header);
                            break;
                        case '\t':
                            fifthFlag = FlowValuesKt.readBoolean(parcel, header);
                            break;
                        case '\n':
                            sixthFlag = FlowValuesKt.readBoolean(parcel, header);
                            break;
                        default:
                            FlowValuesKt.skipField(parcel, header);
                            break;
                    }
                }
                FlowValuesKt.ensureAtEnd(parcel, end);
                // Constructor order matches id order 2 to 10: two booleans, the string, a boolean,
                // the float, the int, then three booleans.
                return new overlayconfig.ConfigState(firstFlag, secondFlag, text, thirdFlag, floatValue, intValue, fourthFlag, fifthFlag, sixthFlag);
            }
        }
    }

    /**
     * Builds an array of the kind's element type with the requested length, as the
     * Parcelable.Creator contract expects when typed arrays are read; a negative size throws
     * NegativeArraySizeException.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Must stay in step with createFromParcel: for example kind 14 builds StringPair objects
        // there and StringPair arrays here.
        switch (this.a) {
            case 0:
                return new ActivityResult[size];
            case 1:
                return new IntentSenderRequest[size];
            case 2:
                return new t0_2[size];
            case 3:
                return new savedstate.SavedStateRecord[size];
            case 4:
                return new b_2[size];
            case 5:
                return new j0_2[size];
            case 6:
                return new n0_2[size];
            case 7:
                return new r0_2[size];
            case 8:
                return new ParcelBox[size];
            case 9:
                return new ParcelHolder[size];
            case 10:
                return new ParcelRecord[size];
            case 11:
                return new ParcelImpl[size];
            case 12:
                return new binders.BinderPair[size];
            case 13:
                return new BinderTriple[size];
            case 14:
                return new StringPair[size];
            case 15:
                return new IntValue[size];
            case 16:
                return new StringIntTriple[size];
            case 17:
                return new ClientInfo[size];
            case 18:
                return new IntPair[size];
            case 19:
                return new StringValue[size];
            case 20:
                return new BoolTriple[size];
            case 21:
                return new parcels.RequestParams[size];
            case 22:
                return new parcels.ContentHolder[size];
            case 23:
                return new parcels.TimedLong[size];
            case 24:
                return new parcels.EventRecord[size];
            case 25:
                return new parcels.IntHolder[size];
            case 26:
                return new overlay.AuthRequest[size];
            case 27:
                return new AdOverlayInfoParcel[size];
            case 28:
                return new NamedInt[size];
            default:
                // As in createFromParcel, any unlisted kind yields ConfigState, so the two default
                // branches must always name the same type.
                return new overlayconfig.ConfigState[size];
        }
    }
}
