// Stand-in for the maker's server libraries (ru.branerix.ws.business): checked application error.
package ru.branerix.ws.business;

public class ApplicationException extends Exception {
}
