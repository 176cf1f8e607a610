/*
 * Saves an edited disabling after merging each date with its separate time-of-day field and
 * checking that the interval is in order. Pending cell edits are committed first, so typed values
 * reach the object before they are read. An interval that starts after it finishes shows an error
 * and leaves the dialog open. Otherwise the object is saved and the dialog closes.
 */
package ru.raltezo.common.ui.disablingusers;

import java.util.Calendar;
import java.util.Date;

import ru.raltezo.common.ui.buttons.OkWithSave;
import ru.branerix.beanviewer.dialog.ErrorMessage;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.ws.objects.CommonSearchCriteria;
import ru.branerix.ws.objects.core.entities.ext.DisablingUsersExt;

public class OkSaveDisablingUsers extends OkWithSave {
    @Override
    public void actionPerformed(Object message) {
        // Ending cell editing and then updating the main object pushes the typed values into the
        // bean, so the reads below see them.
        getContext().getPanel().stopCellEditor();
        getContext().getPanel().updateMainObject();
        DisablingUsersExt s = (DisablingUsersExt) getObject();
        Date sD = s.startDateTime;
        Date fD = s.finishDateTime;
        // A missing start time falls back to the beginning of the start day, and a missing finish
        // time to the end of the finish day.
        if (sD == null) {
            sD = CommonSearchCriteria.beginOfDay(s.getStartDate());
        }
        if (fD == null) {
            fD = CommonSearchCriteria.endOfDay(s.getFinishDate());
        }
        s.setStartDate(convertDate(s.getStartDate(), sD));
        s.setFinishDate(convertDate(s.getFinishDate(), fD));

        // The interval check runs only when both dates are set; an open-ended interval passes.
        if (s.getStartDate() != null && s.getFinishDate() != null && s.getStartDate().after(s.getFinishDate())) {
            ((ViewerContext)getContext().getParentContext()).getPresentator().getViewer().getFactory().runMessageEx(new ErrorMessage("Некорректно задан временной интервал"), new BeanViewerAction[]{new MessageOKButton()});
            // Returning here skips update and close, so the user can correct the dates.
            getContext().getPanel().updateUI();
            return;
        }
        update(getObject());
        close();
    }

    // Takes the calendar day from startDate and the time of day from startDateTime
    private Date convertDate(Date startDate, Date startDateTime) {
        // With no date there is nothing to merge, so null stays null and the interval check is
        // skipped.
        if (startDate == null) return null;
        if (startDateTime == null) {
            // A date with no time is placed at the middle of its day.
            return CommonSearchCriteria.middleOfDay(startDate);
        }
        Calendar calD = Calendar.getInstance();
        calD.setTime(startDate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDateTime);
        // For example, a date on day D at midnight merged with a time of 14:30 taken on another
        // day gives day D at 14:30.
        cal.set(Calendar.YEAR, calD.get(Calendar.YEAR));
        cal.set(Calendar.MONTH, calD.get(Calendar.MONTH));
        cal.set(Calendar.DAY_OF_MONTH, calD.get(Calendar.DAY_OF_MONTH));

        return cal.getTime();
    }


}
