// Stand-in for the maker's server libraries (ru.branerix.ws.objects.core.entities): entity bean
package ru.branerix.ws.objects.core.entities;

public class User extends RightsOwner {
	public static final Integer CREATED = 0;
	public static final Integer ACTIVE = 1;
	public static final Integer REMOVED = 6;

	private String firstName;
	private String middleName;
	private String lastName;
	private String email;
	private String phone;
	private String allowedIPs;
	private Integer activityStatus;
	private Integer type;
	private Integer typeMenu;
	private int isDeleted;
	private Long primaryGroupId;
	private String uniqueKey;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAllowedIPs() {
		return allowedIPs;
	}

	public void setAllowedIPs(String allowedIPs) {
		this.allowedIPs = allowedIPs;
	}

	public Integer getActivityStatus() {
		return activityStatus;
	}

	public void setActivityStatus(Integer activityStatus) {
		this.activityStatus = activityStatus;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getTypeMenu() {
		return typeMenu;
	}

	public void setTypeMenu(Integer typeMenu) {
		this.typeMenu = typeMenu;
	}

	public int getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}

	public Long getPrimaryGroupId() {
		return primaryGroupId;
	}

	public void setPrimaryGroupId(Long primaryGroupId) {
		this.primaryGroupId = primaryGroupId;
	}

	public String getUniqueKey() {
		return uniqueKey;
	}

	public void setUniqueKey(String uniqueKey) {
		this.uniqueKey = uniqueKey;
	}
}
