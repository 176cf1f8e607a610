/*
 * Opens the stored result files of the selected server task results in the desktop browser. For
 * each selected result with a file name, it asks the result proxy for a URL built from the file's
 * base name and browses to it. Results that get no URL, or whose URL or browser launch fails, are
 * gathered into one warning that is shown after all items are processed. The static main builds a
 * weekly ServerTask in memory and prints the next start dates that its daily, weekly and monthly
 * branches compute.
 */
package ru.raltezo.common.ui.task;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.dialog.WarningMessage;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.ServerTaskResultWSProxy;
import ru.branerix.ws.objects.core.entities.ServerTask;
import ru.branerix.ws.objects.core.entities.ServerTaskResult;

public class ViewTextButton extends BeanViewerAction<ViewerContext>
{ 
    /**
     * Formats generation times in the warning as day.month.year hour:minute:second; this one
     * instance is reused for every entry of every call.
     */
    private SimpleDateFormat df=new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");


    @SuppressWarnings("unchecked")
    public void actionPerformed(Object message)
    {
        // A null selection ends the action with no message. An empty one runs no iterations,
        // collects nothing and so shows no warning.
        List l = getContext().getPresentator().getSelectedItems();

        if (l == null)
                return;
        String mess="";
        for (int i = 0; i < l.size(); i++)
        {

                // Every selected item is cast to ServerTaskResult, so the presenter must hold only
                // results; any other type throws ClassCastException out of the action.
                ServerTaskResult tr = (ServerTaskResult) l.get(i);

                // Results with a null or blank file name are skipped entirely: nothing is opened
                // and they are not listed in the warning.
                if (tr.getFileName() != null && tr.getFileName().trim().length() > 0)
                {
                    try {
                        File f = new File(tr.getFileName().trim());
                        // Only the last path component is sent, so a stored name such as
                        // dir/sub/report.txt is looked up as report.txt. The proxy returned for
                        // ServerTaskResult must be a ServerTaskResultWSProxy for the cast to hold.
                        String st=((ServerTaskResultWSProxy)CurrentProxyFactory.getProxy(ServerTaskResult.class)).getURLFromName(InitializedVariable.context, f.getName());
                        if(st==null)
                        {
                            // A null URL means the server returned no location. The result is
                            // recorded as one line made of the task name, the fixed separator word
                            // and its generation time.
                            mess+=tr.getTaskName().trim()+" от "+df.format(tr.getGeneratedAt()) +"\n";
                        }
                        else
                        {
                            // A malformed URL string throws URISyntaxException here and is handled
                            // by the same catch as a failed browser launch.
                            URI uri = new URI(st);
                            Desktop desktop = null;
                            // If Desktop or browsing is unsupported, nothing is opened and the result is also
                            // not listed.
                            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
                            {
                                desktop = Desktop.getDesktop();
                            }

                            if (desktop != null)
                                    desktop.browse(uri);
                        }

                    } catch (IOException | URISyntaxException e) {
                        // Failures are collected rather than rethrown, so one bad entry does not
                        // stop the remaining selected results from being opened.
                        mess+=tr.getTaskName().trim()+" от "+df.format(tr.getGeneratedAt()) +"\n";
                    }
                }

        }
        // The warning appears once, after the loop, and only if at least one line was collected.
        // The header with leading blank lines is prepended, and a single OK button closes the
        // warning.
        if(mess.trim().length()>0)
        {
            mess="\n\n\nНе прочитаны файлы:\n\n"+mess;
            InitializedVariable.factory.runMessageEx(new WarningMessage(mess), new BeanViewerAction[]{new MessageOKButton()});
        }

    }


    public String getHint()
    {
            return "Посмотреть файл результата";
    }

    public String getIcon()
    {
            return ResourceStrings.btViewText;
    }
    
    public static void main(String[] args) 
    {
        SimpleDateFormat df=new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        ServerTask task=new ServerTask();
        task.setBeginDate(new Date(new Date().getTime()-1000));
        task.setName("Индивидуальный отчет по пробегу и моточасам для к952ук76");
        task.setPeriodicity(ServerTask.WEEKLY);
        task.setStartTimeSchedule(new Date());
        // A null next start from the task falls back to the current moment.
        Date currentStartDate = task.getNextStartTask();
        if (currentStartDate == null)
        {
            currentStartDate = new Date();
        }

        // When that start is before the begin date, the date part of the begin date is combined
        // with the hour, minute and second of the schedule time and printed with the 0 prefix;
        // currentStartDate itself is left unchanged.
        if (currentStartDate.before(task.getBeginDate()))
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(task.getBeginDate());
            Calendar cals = Calendar.getInstance();
            cals.setTime(task.getStartTimeSchedule());
            cal.set(Calendar.HOUR_OF_DAY, cals.get(Calendar.HOUR_OF_DAY));
            cal.set(Calendar.MINUTE, cals.get(Calendar.MINUTE));
            cal.set(Calendar.SECOND, cals.get(Calendar.SECOND));
            System.out.println("0 nextStarttask="+df.format(cal.getTime()));

        }
        // The day list is a comma-separated string, so "1" gives the single element 1. The
        // elements are sorted as text, which puts "10" before "2".
        String mm="1";
        String[] day=null;
        if(mm!=null&&mm.trim().length()>0)
        {
            day=mm.split(",");
            Arrays.sort(day);
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentStartDate);

        // 2 - weekly, 3 - monthly, anything else - daily
        switch (task.getPeriodicity()) {
            default:
                // Daily: the start moves one day ahead and takes its time of day from the schedule
                // time, so a Monday start with schedule time 21:30:00 becomes Tuesday 21:30:00.
                cal.add(Calendar.DAY_OF_MONTH, 1);
                Calendar cals = Calendar.getInstance();
                cals.setTime(task.getStartTimeSchedule());
                cal.set(Calendar.HOUR_OF_DAY, cals.get(Calendar.HOUR_OF_DAY));
                cal.set(Calendar.MINUTE, cals.get(Calendar.MINUTE));
                cal.set(Calendar.SECOND, cals.get(Calendar.SECOND));	
                System.out.println("d nextStarttask="+df.format(cal.getTime()));

                break;

            case ServerTask.WEEKLY:
                if (day == null||day.length==0)
                {
                    System.out.println("w null");
                }
                // Weekly: nday uses Calendar's DAY_OF_WEEK numbering, Sunday 1 through Saturday 7.
                // The first listed day later in the week gives the offset from nday.
                int nday=cal.get(Calendar.DAY_OF_WEEK);
                boolean has=false;
                int aday=0;
                for (int i = 0; i < day.length; i++) 
                {
                    if(Integer.valueOf(day[i])>nday)
                    {
                        has=true;
                        aday=Integer.valueOf(day[i])-nday;
                        break;
                    }
                }
                if(!has)
                {
                    // With no later day the offset wraps into the next week. On Thursday (5) with
                    // days {"1"} the loop finds nothing, so aday = 7 - 5 + 1 = 3, which lands on
                    // Sunday; the time of day stays that of currentStartDate.
                    aday=7-nday+Integer.valueOf(day[0]);
                }
                System.out.println(nday);    
                cal.add(Calendar.DAY_OF_MONTH, aday);
                System.out.println("w nextStarttask="+df.format(cal.getTime()));


                break;

            case ServerTask.MONTHLY:
                if (day == null||day.length==0)
                {
                    System.out.println("m null");
                }
                // Monthly: the first listed day of the month after today is used directly. If none
                // is left, the month is advanced and the first listed day is used, so on the 20th
                // with days {"1"} the result is the 1st of the next month.
                int ndaym=cal.get(Calendar.DAY_OF_MONTH);
                boolean hasm=false;
                int adaym=0;
                for (int i = 0; i < day.length; i++) 
                {
                    if(Integer.valueOf(day[i])>ndaym)
                    {
                        hasm=true;
                        adaym=Integer.valueOf(day[i]);
                        break;
                    }
                }
                if(!hasm)
                {
                    cal.add(Calendar.MONTH, 1);
                    adaym=Integer.valueOf(day[0]);
                }
                System.out.println(ndaym);
                // The day of month is set rather than added, which keeps the time of day. A
                // lenient Calendar rolls a day such as 31 in a 30-day month into the following
                // month.
                cal.set(Calendar.DAY_OF_MONTH, adaym);
                System.out.println("m nextStarttask="+df.format(cal.getTime()));

                break;
        }

	}
}
