package export;

import autosar21.genericstructure.commonpatterns.languagedatamodel.L2;
import autosar21.genericstructure.commonpatterns.languagedatamodel.LEnum;
import autosar21.genericstructure.infrastructure.identifiable.Identifiable;

import org.eclipse.core.runtime.Assert;

/**
 * Holds one CM_ line giving an element's description text; the line is empty when no text is
 * found.
 */
public class CANDBComment {
	private static final String CANDB_COMMENT_SYMBOL = "CM_ ";
	private String comment;
	public CANDBComment(String identitySymbol, Identifiable identifiable) {
		Assert.isNotNull(identifiable);
		// descriptions for FOR - ALL language are used by default;
		// if AdminData exists, its language value applies
		comment = null;
		
		int index = 0;
		if (identifiable.getDesc()!=null) {
			if (identifiable.getAdminData() != null) {
				// The AdminData language value is used directly as the position in the L2 list.
				index = identifiable.getAdminData().getLanguage().getValue();		
			}else {
				//select default index for language, considering there is text
				if (LEnum.FOR_ALL.getValue() < identifiable.getDesc().getL2s().size())
				{
					// FOR_ALL is chosen only when the list reaches that position; otherwise the
					// first entry, index 0, is read.
					index = LEnum.FOR_ALL.getValue();
				}
			}
			// A language with no entry at its position has no text.
			L2 l2 = (index < identifiable.getDesc().getL2s().size()) ? identifiable.getDesc().getL2s().get(index) : null;
			String textComment = (l2 != null) ? l2.getText() : null;
			
			if (textComment != null) {
				// Yields e.g. CM_ BU_ ECU1 "text "; with a space before the closing quote.
				comment = CANDB_COMMENT_SYMBOL + identitySymbol + " \"" + textComment + " \";";
			}
		}
	}
	public String toCANDBString() {
		if (comment!= null) {
			return comment;
		}
		return "";
	}      
}
