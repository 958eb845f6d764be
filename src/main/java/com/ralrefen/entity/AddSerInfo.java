/*
 * Holds a name, a picture string and a URL string as a mutable bean with plain getters and
 * setters, and toString lists all three for logging.
 */
package com.ralrefen.entity;

public class AddSerInfo {
	private String addSerName;
	private String addSerPic;
	private String addSerUrl;

	public String getAddSerName() {
		return addSerName;
	}

	public void setAddSerName(String addSerName) {
		this.addSerName = addSerName;
	}

	public String getAddSerPic() {
		return addSerPic;
	}

	public void setAddSerPic(String addSerPic) {
		this.addSerPic = addSerPic;
	}

	public String getAddSerUrl() {
		return addSerUrl;
	}

	public void setAddSerUrl(String addSerUrl) {
		this.addSerUrl = addSerUrl;
	}

	@Override
	public String toString() {
		// All three fields start as null, which toString prints as the word null.
		return "AddSerInfo [addSerName=" + addSerName + ", addSerPic=" + addSerPic + ", addSerUrl=" + addSerUrl + "]";
	}

}
