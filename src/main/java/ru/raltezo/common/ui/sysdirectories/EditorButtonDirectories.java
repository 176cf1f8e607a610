/*
 * Opens the list page of the directory currently selected in the directory list. It reads the
 * SysDirectory under edit and builds that directory's presentation class by reflection, passing an
 * ObjectUIList for the directory class. It then asks the viewer factory for a new page.
 */
package ru.raltezo.common.ui.sysdirectories;

import java.util.List;

import ru.raltezo.common.client.application.ErrorHandler;
import ru.raltezo.common.ui.buttons.EditorButton;
import ru.raltezo.common.ui.list.ObjectUIList;
import ru.branerix.beanviewer.viewer.BigContentViewer;
import ru.branerix.beanviewer.viewer.DirectoryListPresentation;
import ru.branerix.beanviewer.viewer.list.ActionID;

public class EditorButtonDirectories extends EditorButton {
    @Override
    public void actionPerformed(Object message) {
      getContext().setActionID(ActionID.EDIT);
      try {
          // Nothing opens unless the viewer is a BigContentViewer, because only that viewer
          // supplies the edited instance.
          if (getContext().getPresentator().getViewer() instanceof BigContentViewer<?>) {
            getContext().setActionID(ActionID.EDIT);
            BigContentViewer<?> bg = (BigContentViewer<?>) getContext().getPresentator().getViewer();
            Object o = bg.getEditInstance();
            Class cl = ((SysDirectory)o).getClassDirectory();
            DirectoryPresentation dir;
            try {
                // Needs a public constructor taking (Class, List). On any failure the error is
                // printed and a plain DirectoryPresentation over the same class is used.
                dir = (DirectoryPresentation) ((SysDirectory)o).getClassDirectoryPresentation().getConstructor(Class.class,List.class).newInstance(cl,new ObjectUIList<>(cl));
            }
            catch (Exception e) {
                e.printStackTrace();
                dir = new DirectoryPresentation(cl, new ObjectUIList(cl));
            }
            Class<?> con = null;
            // The class given to newPage comes from getDirectoryClass when the presentation is a
            // DirectoryListPresentation; otherwise it is null.
            if (DirectoryListPresentation.class.isAssignableFrom(dir.getClass())) {
                con = ((DirectoryListPresentation)dir).getDirectoryClass();
            }
            getContext().getPresentator().getViewer().getFactory().newPage(con, dir.getClass(), dir, getContext());
          }

      } catch (Exception e) {
        ErrorHandler.error(e);
      }
    }
}
