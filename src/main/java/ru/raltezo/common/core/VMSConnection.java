package ru.raltezo.common.core;

import ru.branerix.client.ServicesConnection;

/**
 * Подключение к WS вместе с его идентификатором.
 */
public class VMSConnection {

	public ServicesConnection connection;
	public String id;
}
