package com.ibm.workplace.people.portal.workspace;

import com.ibm.portal.um.User;
import com.ibm.workplace.people.portal.data.value.MenuData;

import javax.servlet.jsp.PageContext;

/**
 * An implementation supplies one menu entry for the given user, built in the context of the
 * calling JSP page.
 */
public interface PersonMenuItem
{

	/**
	 * Returns the menu data for the given user.
	 * 
	 * @param aPageContext
	 * @param aUser
	 * @return the menu data
	 */
    public MenuData getMenuData(PageContext aPageContext, User aUser);

}
