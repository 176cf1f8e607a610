/*
 * Read-only info form that shows an object's id and its description text, with a single exit
 * action. Either field keeps its placeholder when the object or that value is missing.
 */
package ru.raltezo.common.utils;

import ru.raltezo.common.core.CommonMethods;
import ru.raltezo.common.ui.buttons.ExitButton;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;

@ListView(views = {
        @View(
        title = "Информация об объекте",
        actions = {
            @ActionViewer(clazz = ExitButton.class)
        })
})
public class InfoForm {
    
    String s_objId = "<неизвестен>";
    String s_objToString = "<неизвестен>";

    // Builds and discards a separate InfoForm, so this instance keeps both placeholders.
    public InfoForm() {
        new InfoForm(null);
    }

    public InfoForm(InfoClass infoClass) {
        if (infoClass != null && infoClass.getSelObject() != null) {
            Object obj = infoClass.getSelObject();
            // Falls back to getTag when getId gives null. The value must be a Long, or the cast on
            // the next lines throws.
            Object objId = CommonMethods.getSimplePropValue(obj, "getId");
            if (objId == null) objId = CommonMethods.getSimplePropValue(obj, "getTag");
            if (objId != null) setS_objId(String.valueOf((Long)objId));
            Object objToString = CommonMethods.calculateDescriptionOfObject(obj);
            if (objToString != null) setS_objToString((String)objToString);
        }
    }
    
    @ListField(fields = {
        @Field(title = "ИД объекта", order = 10, readOnly = true)        
    })
    public String getS_objId() {
         return s_objId;
     }

     public void setS_objId(String id) {
         this.s_objId = id;
     }        

    @ListField(fields = {
        @Field(title = "Объект", order = 20, readOnly = true)        
    })
    public String getS_objToString() {
         return s_objToString;
     }

     public void setS_objToString(String toString) {
         this.s_objToString = toString;
     }        

}
