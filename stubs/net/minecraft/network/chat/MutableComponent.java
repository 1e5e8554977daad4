// Stand-in for Minecraft: see README.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
	private final String text;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;

	MutableComponent(String text) {
		this.text = text;
	}

	public MutableComponent m_130940_(ChatFormatting formatting) {
		style = style.m_131140_(formatting);
		return this;
	}

	public MutableComponent m_130938_(UnaryOperator<Style> change) {
		style = change.apply(style);
		return this;
	}

	public MutableComponent m_7220_(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	@Override
	public String getString() {
		StringBuilder out = new StringBuilder(text);
		siblings.forEach(sibling -> out.append(sibling.getString()));
		return out.toString();
	}

	/** As the console shows it: a clickable part is followed by the command it runs, in brackets. */
	@Override
	public String toString() {
		// Color and hover never show here; Minecraft's toString also lists the style.
		StringBuilder out = new StringBuilder(text);
		if (style.click() != null) {
			out.append('(').append(style.click().value()).append(')');
		}
		siblings.forEach(out::append);
		return out.toString();
	}
}
