/*
 * Reads one JSON element by checking the next token's code and handing off to the object, array or
 * boolean reader; any other code fails with an error.
 */
package unnamed

internal class ReadElementLambda(private val reader: JsonTokenizerAdapter) {

    suspend operator fun DeepRecursiveScope<Unit, JsonElement>.invoke(unit: Unit): JsonElement {
        return when (reader.lexer.peekToken().toInt()) {

            6 -> with(reader) { readObjectAlt() }
            8 -> reader.readArrayAlt()
            0 -> reader.readBooleanAlt(false)
            1 -> reader.readBooleanAlt(true)
            else -> reader.lexer.fail("Can't begin reading element, unexpected token")
        }
    }
}
