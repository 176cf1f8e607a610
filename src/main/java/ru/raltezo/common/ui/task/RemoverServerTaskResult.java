/*
 * Deletes the selected server-task results after the user confirms. It then asks the server to
 * delete each result's report file.
 */
package ru.raltezo.common.ui.task;

import java.io.File;
import java.util.List;

import ru.raltezo.common.core.CurrentProxyFactory;
import ru.raltezo.common.core.InitializedVariable;
import ru.branerix.beanviewer.core.UIFactory;
import ru.branerix.beanviewer.dialog.MessageCancelButton;
import ru.branerix.beanviewer.dialog.MessageOKButton;
import ru.branerix.beanviewer.dialog.WarningMessage;
import ru.branerix.beanviewer.viewer.BeanViewerAction;
import ru.branerix.beanviewer.viewer.action.ViewerContext;
import ru.branerix.client.soap.proxy.core.ServerTaskResultWSProxy;
import ru.branerix.ws.objects.core.entities.ServerTaskResult;

/**
 *
 * Удалялка файла и сущности
 */
public class RemoverServerTaskResult extends BeanViewerAction.Remover {

	public RemoverServerTaskResult(){
		super();
	}

	@Override
	 public void actionPerformed( final Object event ){
		List<Object> l=getContext().getPresentator().getSelectedItems();
		// With nothing selected, no confirmation is shown and nothing is deleted.
		if(l==null || l.size()<=0){
			return;
		}

		final ViewerContext context=getContext();
		 context.setActionID( null );
		 final  UIFactory<?> factory=getContext().getPresentator().getViewer().getFactory();

		 MessageOKButton ok=new MessageOKButton(){
 			 @Override
 			 public void actionPerformed(final Object message ){
 				 ServerTaskResultWSProxy proxy= CurrentProxyFactory.getProxy(ServerTaskResult.class);
 				// The base Remover runs first with the original event, and the file deletions
 				// follow. Only the file name part of the trimmed path goes to the server, so "
 				// /out/rep.pdf " is sent as "rep.pdf".
 				RemoverServerTaskResult.super.actionPerformed( event );
 				//удалить файл
 				for(int i=0; i<l.size(); i++){
 					// Results that have no file name are skipped.
 					if(((ServerTaskResult)l.get(i)).getFileName()!=null){
 						File f=new File(((ServerTaskResult)l.get(i)).getFileName().trim());
 						proxy.deleteFile(InitializedVariable.context, f.getName());
 					}
 				}
 				return;
 			 }
		 };

		 // The wording switches to the plural form with a count when more than one row is
		 // selected, for example "записи в количестве 3 шт.". Otherwise it uses the singular form.
		 factory.runMessageEx( new WarningMessage("Вы действительно хотите удалить запис"+((context.getPresentator().getSelectedRows()!=null && context.getPresentator().getSelectedRows().length>1)?("и\nв количестве "+context.getPresentator().getSelectedRows().length+" шт."):"ь")+"\n(с удалением файлов отчетов)?"),
					new BeanViewerAction[] { ok, new MessageCancelButton() } );

	 }
}
