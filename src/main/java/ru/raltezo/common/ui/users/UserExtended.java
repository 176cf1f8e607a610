/*
 * Wraps a User for the user edit form, with actions to change the password, save and cancel. The
 * constructor copies a User's values through the setters into fields redeclared here. The
 * overridden getters and setters read and write these subclass fields, and the @ListField getters
 * place login, names, e-mail, status, menu type, allowed IPs and phone in display order. Passing
 * null to the constructor leaves a blank record, which UserList.createItems relies on.
 */
package ru.raltezo.common.ui.users;

import ru.raltezo.common.ui.buttons.Cancel;
import ru.raltezo.common.ui.users.buttons.OkSaveUser;
import ru.raltezo.common.ui.users.buttons.PasswordButton;
import ru.branerix.beanviewer.annotation.ActionViewer;
import ru.branerix.beanviewer.annotation.Check;
import ru.branerix.beanviewer.annotation.Field;
import ru.branerix.beanviewer.annotation.ListField;
import ru.branerix.beanviewer.annotation.ListView;
import ru.branerix.beanviewer.annotation.View;
import ru.branerix.ws.objects.core.entities.User;

@ListView(views = { 
@View(title = "Пользователь", layoutKeys = "tabSplitPercentLayoutManager", actions = {
		@ActionViewer(clazz = PasswordButton.class, checks = @Check(checkId = "UserWS:updateUser")),
		@ActionViewer(clazz = OkSaveUser.class, checks = @Check(checkId = "UserWS:updateUser")),
		@ActionViewer(clazz = Cancel.class) })
		})
public class UserExtended extends User {
	// Fixed serialization id for this subclass, separate from the one in User.
	private static final long serialVersionUID = -3757364601972292160L;
	private String firstName;
	private String middleName;
	private String lastName;
	private String email;
	private Integer activityStatus;
	private Integer typeMenu;
	private Long id;
	private String name;
	private Integer type;
	// Primitive, so a blank object built from a null User has isDeleted 0 while the boxed fields
	// stay null.
	private int isDeleted;
	
	private String allowedIPs;
	private String phone;
	
	// Neither onetimePsw nor newPassword is copied by the constructor; both start null and are
	// only filled through their setters.
	private String onetimePsw;
	
	// Package-private, unlike the private fields above, so other classes in this package can read
	// it directly.
	String newPassword;

	public UserExtended(User user) {
		// A null User returns at once, leaving every field at its default; UserList.createItems
		// uses this to get an empty record.
		if (user == null)
			return;
		// Each value goes through the overridden setter, so it lands in this class's field rather
		// than in User's storage.
		setFirstName(user.getFirstName());
		setMiddleName(user.getMiddleName());
		setActivityStatus(user.getActivityStatus());
		setEmail(user.getEmail());
		setId(user.getId());
		setIsDeleted(user.getIsDeleted());
		setLastName(user.getLastName());
		setName(user.getName());
		setType(user.getType());
		setTypeMenu(user.getTypeMenu());
		setAllowedIPs(user.getAllowedIPs());
		// setPrimaryGroupId, setCreatedById and setCreatedDateTime are not overridden here, so
		// these three values go through the inherited setters.
		setPrimaryGroupId(user.getPrimaryGroupId());
		setPhone(user.getPhone());
		setCreatedById(user.getCreatedById());
		setCreatedDateTime(user.getCreatedDateTime());
	}

	// Overrides User.getName to return this class's own name field, which the constructor filled;
	// the layout string's trailing cell indices run from 0 for the login to 8 for the phone,
	// following the order values 100 to 800.
	@Override
	@ListField(fields = @Field(title = "Наименование пользователя (логин)", order = 100,   propertiesLayout = "0/wrap 1/# cell 1 0, w 200# cell 0 0"))
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	@ListField(fields = @Field(title = "Имя", order = 200,   propertiesLayout = "0# cell 1 1, w 200# cell 0 1"))
	public String getFirstName() {
		return firstName;
	}

	@Override
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	@Override
	@ListField(fields = @Field(title = "Отчество", order = 250,   propertiesLayout = "0# cell 1 2, w 200# cell 0 2"))
	public String getMiddleName() {
		return middleName;
	}

	@Override
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	@Override
	@ListField(fields = @Field(title = "Фамилия", order = 300,   propertiesLayout = "0# cell 1 3, w 200# cell 0 3"))
	public String getLastName() {
		return lastName;
	}

	@Override
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	@Override
	@ListField(fields = @Field(title = "Адрес электронной почты", order = 400,   propertiesLayout = "0# cell 1 4, w 200# cell 0 4"))
	public String getEmail() {
		return email;
	}

	@Override
	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	@ListField(fields = @Field(title = "Статус", order = 500,   propertiesLayout = "0# cell 1 5, w 200# cell 0 5", viewer = ActivityStatusViewer.class))
	public Integer getActivityStatus() {
		return activityStatus;
	}

	@Override
	public void setActivityStatus(Integer activityStatus) {
		this.activityStatus = activityStatus;
	}
	@Override
	@ListField(fields = @Field(title = "Тип меню", order = 600,   propertiesLayout = "0# cell 1 6, w 200# cell 0 6",viewer = TypeMenuViewer.class))
	public Integer getTypeMenu() {
		return typeMenu;
	}

	@Override
	public void setTypeMenu(Integer typeMenu) {
		this.typeMenu = typeMenu;
	}
	@Override
	@ListField(fields = @Field(title = "Разрешенный IP адрес", order = 700,   propertiesLayout = "0# cell 1 7, w 200# cell 0 7"))
	public String getAllowedIPs() {
		return allowedIPs;
	}

	@Override
	public void setAllowedIPs(String allowedIPs) {
		this.allowedIPs = allowedIPs;
	}
	@Override
	@ListField(fields = @Field(title = "Телефон", order = 800,   propertiesLayout = "0# cell 1 8, w 200# cell 0 8"))
	public String getPhone() {
		return phone;
	}

	@Override
	public void setPhone(String phone) {
		this.phone = phone;
	}
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public Integer getType() {
		return type;
	}

	@Override
	public void setType(Integer type) {
		this.type = type;
	}

	@Override
	public int getIsDeleted() {
		return isDeleted;
	}

	@Override
	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}
	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
	public String getOnetimePsw() {
		return onetimePsw;
	}

	public void setOnetimePsw(String onetimePsw) {
		this.onetimePsw = onetimePsw;
	}

}
