/*
 * Extends the user-to-group link with the linked user's first and last names.
 */
package ru.branerix.ws.objects.core.entities.ext;

import ru.branerix.ws.objects.core.entities.User;
import ru.branerix.ws.objects.core.entities.UserGroupLink;

public class UserGroupLinkExt extends UserGroupLink {
    private static final long serialVersionUID = -2868559269960807387L;
    
    public String getFirstName(){
        // A link with no user yields an empty string instead of null.
        User u = super.getUser();
        return u == null ? "" : u.getFirstName();
    }

    public String getLastName(){
        User u = super.getUser();
        return u == null ? "" : u.getLastName();
    }

}
