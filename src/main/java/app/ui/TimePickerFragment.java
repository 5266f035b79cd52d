/*
 * Shows a time picker for one of two stored times and saves the time the user picks. A preference
 * named from_or_to decides which one. push_time_from edits push_time_von (default 22:00) and
 * push_time_to edits push_time_bis (default 07:00). Any other value opens the picker at the
 * current time and saves nothing. After a pick, the hosting activity finishes and a new
 * MyPreferenceTimeActivity starts.
 */
package app.ui;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import ch.pelriren.ub.MyPreferenceTimeActivity;
import ch.pelriren.ub.R;

import java.util.Calendar;
import java.util.TimeZone;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    /**
     * Starting values for the dialog, set in onCreateDialog. The minute parameter of onTimeSet
     * shadows this field and does not change it.
     */
    int hour = 0;
    int minute = 0;
    
    /**
     * DialogFragment needs a public no-argument constructor so the system can recreate it, for
     * example after a configuration change.
     */
    public TimePickerFragment() {

        // leerer Konstruktor

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // from_or_to must be written to MyPrefsFile before this dialog opens. If it is missing,
        // the default None sends control to the current-time branch.
        SharedPreferences prefs = requireActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        String from_or_to = prefs.getString("from_or_to", "None");

        if (from_or_to.equals("push_time_from")) {

            String push_time_von = prefs.getString("push_time_von", "22:00");

            // String in zwei Integerteile teilen - Stunde und Minute
            String[] time_part_array = push_time_von.split(":");

            // The stored text must have the form HH:MM. A value without a colon throws
            // ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException. Example:
            // "22:00" gives hour 22 and minute 0.
            hour = Integer.parseInt(time_part_array[0]);
            minute = Integer.parseInt(time_part_array[1]);

        } else if (from_or_to.equals("push_time_to")) {

            String push_time_bis = prefs.getString("push_time_bis", "07:00");

            // String in zwei Integerteile teilen - Stunde und Minute
            String[] time_part_array = push_time_bis.split(":");

            hour = Integer.parseInt(time_part_array[0]);
            minute = Integer.parseInt(time_part_array[1]);

        } else {

            // Use the current time as the default time in the picker
            final Calendar calendar = Calendar.getInstance(TimeZone.getDefault());			
            // HOUR_OF_DAY runs from 0 to 23, the range TimePickerDialog accepts whether it
            // displays 12- or 24-hour time.
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);

        }

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(requireContext(), this, hour, minute,
                DateFormat.is24HourFormat(requireContext()));

    }

    /**
     * Called by TimePickerDialog when the user confirms a time; hourOfDay is always between 0 and
     * 23.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        String hourOfDay_String = String.valueOf(hourOfDay);
        // Pads to two digits so stored times keep the HH:MM form and parse back in onCreateDialog.
        // Example: 7 and 5 give "07:05", while 22 and 30 stay "22:30".
        if (hourOfDay_String.length() == 1) {
            hourOfDay_String = "0" + hourOfDay_String;
        }
        String minute_String = String.valueOf(minute);
        if (minute_String.length() == 1) {
            minute_String = "0" + minute_String;
        }
        String time = (hourOfDay_String + ":" + minute_String);

        // von oder bis pushen?
        SharedPreferences prefs = requireActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // Read again here rather than kept from onCreateDialog, so the current value decides where
        // the time is saved.
        String from_or_to = prefs.getString("from_or_to", "None");

        SharedPreferences.Editor spe = requireActivity().getSharedPreferences("MyPrefsFile",
                Context.MODE_PRIVATE).edit();

        if (from_or_to.equals("push_time_from")) {

            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so a later read of MyPrefsFile in this process already sees the new time.
            spe.putString("push_time_von", time).apply();

        } else if (from_or_to.equals("push_time_to")) {

            spe.putString("push_time_bis", time).apply();

        }

        // neue MyPreferenceTimeActivity öffnen
        Intent myPreferenceTimeActivity_intent = new Intent(requireContext(),
                MyPreferenceTimeActivity.class);
        // darüber noch die jetzige Activity schließen
        requireActivity().finish();
        // Activity starten
        startActivity(myPreferenceTimeActivity_intent);
        // Called after startActivity so the fade animations apply to this switch between the two
        // activities.
        requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fadeout);

    }
}
