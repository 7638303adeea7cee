/*
 * Reports a ticket count as ETicketsCountUpdated through the posted message path. On error it
 * sends "-1" and drops the error text, so receivers can tell a failure from a real count.
 */
package com.lorrafen.wrappers;

public class ZendeskTicketsUpdated {
    private static final String _Message = "ETicketsCountUpdated";

    public void OnSuccess(int result)
    {
        WrapperMessageSender.SendMessage(_Message, Integer.toString(result));
    }

    public void OnError(String message)
    {
        WrapperMessageSender.SendMessage(_Message, "-1");
    }
}
