/*
 * Plain holder for one remote video: its display name and full URL. LoadImages fills it through
 * the setters, and the grid adapter and the download code read it.
 */
package com.melvalia.video.ofwhatsapp.pstr;

public class VideoRecordName {
	
	String name;
	String img_full_path;
	
	public VideoRecordName(String name, String img_full_path) {
		this.name = name;
		this.img_full_path = img_full_path;
	}
	public VideoRecordName()
	{
	}
	
	public void setName(String name)
    {
           this.name = name;
    }

    public String getName()
    {
           return name;
    }
    
    public void setimg_full_path(String img_full_path)
    {
           this.img_full_path = img_full_path;
    }

    public String getimg_full_path()
    {
           return img_full_path;
    }
}
