/*
 * Holds one person menu entry: its URI, its display name and whether it depends on awareness. All
 * three are set in a constructor and only read afterwards.
 */
package com.ibm.workplace.people.portal.data.value;

/**
 * Immutable data class for Menu Items
 */
public class MenuData
{

    private String      displayName;
    private boolean     isAwarenessSensitive;
    private String      URI;

    public MenuData(String aURI, String aDisplayName)
    {
        // Defaults the awareness flag to false.
        this(aURI, aDisplayName, false);
    }
    
    public MenuData(String aURI, String aDisplayName, boolean aIsAwarenessSensitive)
    {
        URI     = aURI;
        displayName        = aDisplayName;
        isAwarenessSensitive = aIsAwarenessSensitive; 
            
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getURI()
    {
        return URI;
    }

    public boolean isAwarenessSensitive()
    {
        return isAwarenessSensitive;
    }

    public String toString()
    {
        // For URI "/chat" and name "Chat" given to the two-argument constructor, this yields
        // "MenuItem: Chat AwarenessSensitive: false Has URI: /chat".
        StringBuffer sb = new StringBuffer();
        sb.append("MenuItem: ").append(displayName);
        sb.append(" AwarenessSensitive: ").append(isAwarenessSensitive);
        sb.append(" Has URI: ").append(URI);

        return sb.toString();
    }
}
