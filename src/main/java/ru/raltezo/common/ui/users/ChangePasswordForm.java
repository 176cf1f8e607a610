/*
 * Backs the password change dialog. The annotations lay out a read-only user name, a message row
 * and two masked password fields, plus an OK action gated by a permission check id and a cancel
 * action. The encrypt getters pass each entered password through SecurityUtils.encrypt. id holds
 * the identifier given to the constructor together with the user name.
 */
package ru.raltezo.common.ui.users;

import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.users.buttons.OkSaveChangePassword;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.beanviewer.viewer.simple.PasswordViewer;
import ru.branerix.common.SecurityUtils;

@ListView(views= {@View(title="Изменение пароля для пользователя", actions= {@ActionViewer(clazz= OkSaveChangePassword.class,checks=@Check(checkId="UserWS:changeUserPassword")),
		@ActionViewer(clazz= Cancel.class)
		})
 })
public class ChangePasswordForm
{

 	String 		userName;
 	// Starts as a single space rather than empty; it is shown in a borderless, read-only field.
 	String 		message=" ";
 	char[]		newPassword;
 	char[]		newPassword2;
    Long 		id;


	public ChangePasswordForm(String name, Long id)
	{
		userName=name;
		this.id = id;
	}


	@ListField(fields= {@Field(title= "Пользователь", order=10,panels= {}, readOnly=true)})
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	@ListField(fields= {@Field(title= "", order=20,panels= {}, readOnly=true,propertiesUI="border=false")})
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

	@ListField(fields= {@Field(title="Пароль", order=30,viewer=PasswordViewer.class, propertiesUI="size=150x19")}) 
    public char[] getNewPassword()
    {
        return newPassword;
    }

    public void setNewPassword(char[] newPassword)
    {
        this.newPassword = newPassword;
    }


	@ListField(fields= {@Field(title="Пароль еще раз", order=40,viewer=PasswordViewer.class,propertiesUI="size=150x19")}) 
    public char[] getNewPassword2()
    {
        return newPassword2;
    }

    public void setNewPassword2(char[] newPassword2)
    {
        this.newPassword2 = newPassword2;
    }


    public String getEncryptNewPassword()
    {
        // The char array becomes a String, and then bytes in the platform default charset, before
        // encryption. A null password throws NullPointerException, so the field must be filled
        // before this is called.
        return SecurityUtils.encrypt((new String(getNewPassword())).getBytes());
    }
    
    public String getEncryptNewPassword2()
    {
        // The confirmation field goes through the same conversion and has the same null rule.
        return SecurityUtils.encrypt((new String(getNewPassword2())).getBytes());
    }
    


	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
