package ru.raltezo.common.plugin;

import java.util.HashMap;

//===============Интерфейс для окна с отображением параметров плагина==================================
public interface PluginParameterViewInterface {
    // возвращает справочник с выбранными данными

    public HashMap <Integer,Field4PluginSend> getListFields( );
    // устанавливает параметры из списка
    public void setRezFields(HashMap<Integer, Object> rezFields);
}
//===============Конец(Интерфейс для окна с отображением параметров плагина)================================
