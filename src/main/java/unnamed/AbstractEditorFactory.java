/*
 * Builds a Listener for an editor kind: TEXT gives a TextEditor over the model registered under
 * TEXT_MODEL, BASIC uses createBasicEditor, and any other kind returns null.
 */
package unnamed;

public abstract class AbstractEditorFactory extends EditorBase
{
	public AbstractEditorFactory(EditorParent parentEditor,
			EventRouter eventRouter, Mediator mediator,
			StyleManager styleManager, SerialManager serialManager)
	{
		super(parentEditor, eventRouter, mediator, styleManager, serialManager);
	}

	public final Listener createEditor(EditorKind kind, String id)
	{
		Listener l = null;
		if(kind == EditorKind.TEXT)
			l = createTextEditor(id);
		else if(kind == EditorKind.BASIC)
			l = createBasicEditor();
		return l;
	}

	private Listener createTextEditor(String id)
	{
		TextModel model = (TextModel) getModel(EditorKind.TEXT_MODEL);
		return new TextEditor(id, model);
	}
}
