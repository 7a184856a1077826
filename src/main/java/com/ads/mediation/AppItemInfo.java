/*
 * Plain holder for four string values (a package name, a manager name, a clicked item name and an
 * item id), each read and written through a getter and setter pair.
 */
package com.ads.mediation;

public class AppItemInfo {
	public static final String PACKAGE_NAME_KEY = "packagename";
	public static final String MANAGER_NAME_KEY = "managername";
	public static final String CLICK_ITEM_NAME_KEY = "clickitemname";

	/**
	 * ID_KEY pairs with itemId. Like the three name keys above, it is only declared here and is
	 * never read inside this class.
	 */
	public static final String ID_KEY = "_id";

	private String packageName;
	private String managerName;
	private String clickItemName;
	private String itemId;

	public String getClickItemName() {
		return clickItemName;
	}

	public void setClickItemName(String clickItemName) {
		this.clickItemName = clickItemName;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
}
