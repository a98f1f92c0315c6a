/*
 * Reports a malformed serial message. When built with an ExceptionType, the message is formatted
 * only when getMessage is called, from that type's template and any arguments. Short and Byte
 * arguments are stored as decimal strings. The String-argument constructor formats at once and
 * leaves type null, so getMessage returns that text unchanged.
 */
package com.pririrex.guardian.services.bluetooth.gst.glucos.error;

import com.pririrex.guardian.application.AppLog;

import java.util.MissingFormatArgumentException;

public class GluCosSerialMessageException extends GluCOSServiceException {
    public enum ExceptionType {
        WRONG_PROTOCOL_ID("Wrong Protocol id expected: %s, instead %s"),
        WRONG_COMMAND_TYPE("Wrong Command expected: %s, instead: %s"),
        WRONG_CRC("Incorrect CRC"),
        WRONG_PACKET_LENGTH("Wrong packet length expected: %s, instead %s");

        String exceptionMessage;
        ExceptionType(String msg) {
            this.exceptionMessage=msg;
        }
    }

    ExceptionType type;
    /**
     * Empty by default, so the type-only constructor reaches the no-argument branch in getMessage.
     */
    String[] messageArgs = new String[0];

    public GluCosSerialMessageException(ExceptionType  type) {
        super("");
        this.type = type;
    }

    public GluCosSerialMessageException(ExceptionType  type, Short... args) {
        super("");
        this.messageArgs =  new String[args.length];
        for (int i=0; i < args.length; i++)
            this.messageArgs[i] = Short.toString(args[i]);
        this.type = type;
    }

    public GluCosSerialMessageException(ExceptionType  type, Byte... args) {
        super("");
        this.messageArgs =  new String[args.length];
        for (int i=0; i < args.length; i++)
            this.messageArgs[i] = Byte.toString(args[i]);
        this.type = type;
    }

    public GluCosSerialMessageException(ExceptionType type, String... args) {
        // type stays null here, so getMessage skips the template logic and returns this
        // preformatted message.
        super(String.format(type.exceptionMessage, args));
    }

    public GluCosSerialMessageException(String message)
    {
        super(message);
    }

    @Override
    public String getMessage() {
       if (type==null)
           return super.getMessage();

       if (messageArgs==null || messageArgs.length < 1)
           return String.format(type.exceptionMessage);
       try {
           // Example: WRONG_PROTOCOL_ID with Short 1 and 2 gives "Wrong Protocol id expected: 1,
           // instead 2". With only one argument the second %s has nothing to take, and the catch
           // below logs the arguments and returns the raw template.
           return String.format(type.exceptionMessage, messageArgs);
       } catch (MissingFormatArgumentException mfae)
       {
           StringBuffer sb = new StringBuffer();
           for (String arg : messageArgs)
               sb.append(arg);
           AppLog.logError(GluCosSerialMessageException.class.getSimpleName(), type.exceptionMessage + " with" + sb.toString());
           return type.exceptionMessage;
       }

    }

}
