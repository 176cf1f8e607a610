/*
 * Declares a manager-panel bar of three icon buttons: sign a document, check its signature and
 * list signed states. Each getter is annotated so the bean viewer renders the returned action as
 * an ActionButton, placed by its order value. The default actions supply only a hint and an icon.
 * Each setter swaps in another action object, and the matching getter returns that object from
 * then on.
 */
package ru.raltezo.common.ui.sign.panel;

import ru.raltezo.common.core.ResourceStrings;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.ActionButton;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;

@ListView(views = {@View(title = "")})
public class SignPanel {

  // Order 10 puts the sign button first, ahead of 20 and 30 below.
  @ListField(fields = @Field(title = "", order = 10, showInManagerPanel = true, viewer = ActionButton.class))
   public BeanViewerAction<ViewerContext> getSign() {
      return sign;
   }

   // Default sign action. Its hint and icon set the button's tooltip and image, and setSign can
   // replace it.
   private BeanViewerAction<ViewerContext> sign = new BeanViewerAction<ViewerContext>() {

       @Override
       public void actionPerformed(Object message) {
        }

      public String getHint() {
        return "Подписать документ";
      }

      @Override
      public String getIcon() {
        return ResourceStrings.btSign;
      }
   };

  // Order 20 puts the signature check second.
  @ListField(fields = @Field(title = "", order = 20, showInManagerPanel = true, viewer = ActionButton.class))
   public BeanViewerAction<ViewerContext> getChecksign() {
      return checksign;
   }


  // Order 30 puts the signed-states list last.
  @ListField(fields = @Field(title = "", order = 30, showInManagerPanel = true, viewer = ActionButton.class))
   public BeanViewerAction<ViewerContext> getSignlist() {
      return signlist;
   }

   // Default check action. setChecksign can replace it.
   private BeanViewerAction<ViewerContext> checksign = new BeanViewerAction<ViewerContext>() {

       @Override
       public void actionPerformed(Object message) {
        }

      public String getHint() {
        return "Проверить ЭЦП";
      }

      @Override
      public String getIcon() {
        return ResourceStrings.btCheckSign;
      }
   };

   private BeanViewerAction<ViewerContext> signlist = new BeanViewerAction<ViewerContext>() {

       @Override
       public void actionPerformed(Object message) {
        }

      public String getHint() {
        return "Список подписанных состояний";
      }

      @Override
      public String getIcon() {
        return ResourceStrings.btSignList;
      }
   };

    // Only later calls to the getter see the replacement.
    public void setSign(BeanViewerAction<ViewerContext> sign) {
        this.sign = sign;
    }

    public void setChecksign(BeanViewerAction<ViewerContext> checksign) {
        this.checksign = checksign;
    }

    public void setSignlist(BeanViewerAction<ViewerContext> signlist) {
        this.signlist = signlist;
    }
}
