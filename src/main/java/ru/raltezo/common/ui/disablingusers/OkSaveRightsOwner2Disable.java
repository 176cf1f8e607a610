/*
 * Save-on-OK button that only delegates to OkWithSave, adding no behavior.
 */
package ru.raltezo.common.ui.disablingusers;

import ru.raltezo.common.ui.buttons.OkWithSave;

public class OkSaveRightsOwner2Disable extends OkWithSave {
    @Override
    public void actionPerformed(Object message) {
        super.actionPerformed(message);
    }


}
