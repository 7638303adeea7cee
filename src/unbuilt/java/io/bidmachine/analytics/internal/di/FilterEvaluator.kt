package io.bidmachine.analytics.internal.di

import io.bidmachine.analytics.Filter
import io.bidmachine.analytics.internal.util.PathUtils

/**
 * Runtime filter evaluation engine for querying event attributes.
 *
 * FilterEvaluator provides type-safe matching of attribute maps against filter expressions.
 * It performs lenient type widening (Int→Long, Float→Double) and handles missing/null values
 * according to each rule's missing behavior configuration.
 *
 * A rule's path walks nested maps: all segments but the last select nested maps,
 * the last segment is the key looked up in the innermost map.
 */
internal class FilterEvaluator {

    /**
     * Evaluate whether the given attribute map satisfies this filter.
     *
     * @param attributes Attribute map to evaluate against (paths → values)
     * @return `true` if all constraints match, `false` otherwise
     */
    fun matches(filter: Filter, attributes: Map<String, Any?>): Boolean =
        evaluateExpression(filter.expression, attributes)

    private fun evaluateExpression(
        expression: Filter.Expression,
        attributes: Map<String, Any?>,
    ): Boolean = when (expression) {
        is Filter.Expression.Rule -> evaluateRule(expression, attributes)
        is Filter.Expression.AllOf -> expression.expressions.all {
            evaluateExpression(
                it,
                attributes
            )
        }

        is Filter.Expression.AnyOf -> expression.expressions.any {
            evaluateExpression(
                it,
                attributes
            )
        }
    }

    /**
     * Evaluate whether this filter can possibly match (structural validity check).
     *
     * This checks that all rules are well-formed without evaluating runtime values.
     * Returns `false` for structurally invalid filters (empty paths, type mismatches, etc.).
     */
    fun matches(filter: Filter): Boolean =
        isTriviallyTrue(filter.expression)

    /**
     * AnyOf is also checked with all, so one invalid branch makes the whole filter invalid. An
     * empty AllOf or AnyOf counts as valid.
     */
    private fun isTriviallyTrue(expression: Filter.Expression): Boolean = when (expression) {
        is Filter.Expression.Rule -> isRuleValid(expression)
        is Filter.Expression.AllOf -> expression.expressions.all { isTriviallyTrue(it) }
        is Filter.Expression.AnyOf -> expression.expressions.all { isTriviallyTrue(it) }
    }

    private fun evaluateRule(
        rule: Filter.Expression.Rule,
        attributes: Map<String, Any?>,
    ): Boolean {
        val parentPathMap = resolveNestedMap(rule.path, attributes)
        // An empty path has no key, so the rule fails regardless of operator.
        val key = rule.path.lastOrNull()?.let { PathUtils.toKey(it) } ?: return false

        if (rule.op == Filter.Operator.EXISTS)
            // A key present with a null value still counts as existing.
            return parentPathMap?.containsKey(key) ?: false
        if (rule.op == Filter.Operator.NOT_EXISTS)
            return !(parentPathMap?.containsKey(key) ?: false)

        // A missing key, a null, or an unsupported value type such as a nested map resolves to the
        // rule's missing behavior rather than false.
        val fieldValue = parentPathMap?.get(key).toFilterValue() ?: return rule.missingBehavior.value
        // A type mismatch, such as a string field against a number rule, is treated like a missing
        // value.
        if (!fieldValue.haveSameType(rule.values)) return rule.missingBehavior.value
        return when (rule.op) {
            // The first value is used; isRuleValid requires exactly one for EQ and NEQ, but this
            // path does not call it.
            Filter.Operator.EQ -> fieldValue.valuesEqual(rule.values.first())
            Filter.Operator.NEQ -> fieldValue.valuesEqual(rule.values.first()).not()

            // A non-numeric field or expected value makes the comparison false, not missing.
            Filter.Operator.GT -> rule.values.first().let { expected ->
                (fieldValue is Filter.Value.NumberValue
                        && expected is Filter.Value.NumberValue
                        && fieldValue.compareTo(expected) > 0)
            }

            Filter.Operator.LT -> rule.values.first().let { expected ->
                (fieldValue is Filter.Value.NumberValue
                        && expected is Filter.Value.NumberValue
                        && fieldValue.compareTo(expected) < 0)
            }

            Filter.Operator.GTE -> rule.values.first().let { expected ->
                (fieldValue is Filter.Value.NumberValue
                        && expected is Filter.Value.NumberValue
                        && fieldValue.compareTo(expected) >= 0)
            }

            Filter.Operator.LTE -> rule.values.first().let { expected ->
                (fieldValue is Filter.Value.NumberValue
                        && expected is Filter.Value.NumberValue
                        && fieldValue.compareTo(expected) <= 0)
            }

            // Numbers compare by value, so field 5 (Long) matches rule value 5.0 (Double).
            Filter.Operator.IN -> rule.values.any { it.valuesEqual(fieldValue) }
            Filter.Operator.NOT_IN -> rule.values.any { it.valuesEqual(fieldValue) }.not()
            else -> rule.missingBehavior.value
        }
    }

    private fun resolveNestedMap(
        path: List<String>,
        attributes: Map<String, Any?>,
    ): Map<String, Any?>? {
        if (path.isEmpty()) return null
        var map = attributes
        // Walks every segment but the last; for path [a, b, c] it descends into a, then b, and
        // returns that map.
        for (i in 0..<path.lastIndex) {
            val value = map[PathUtils.toKey(path[i])]
            // A missing or non-map intermediate segment ends the walk with null.
            if (value !is Map<*, *>)
                return null
            @Suppress("UNCHECKED_CAST")
            map = value as Map<String, Any?>
        }
        return map
    }

    /**
     * Int widens to Long and Float to Double; strings are normalized before comparison.
     */
    private fun Any?.toFilterValue(): Filter.Value? = when (this) {
        is String -> Filter.Value.StringValue(value = PathUtils.normalizeValue(this))
        is Boolean -> Filter.Value.BoolValue(value = this)
        is Int -> Filter.Value.LongValue(value = this.toLong())
        is Long -> Filter.Value.LongValue(value = this)
        is Float -> Filter.Value.DoubleValue(value = this.toDouble())
        is Double -> Filter.Value.DoubleValue(value = this)
        else -> null
    }

    private fun Filter.Value.haveSameType(others: List<Filter.Value>): Boolean {
        // No rule values means no type constraint.
        if (others.isEmpty()) return true
        val targetClass = this::class
        // Exact type match required
        if (others.all { it::class == targetClass }) return true
        // Number types: allow Long↔Double widening
        return this is Filter.Value.NumberValue && others.all { it is Filter.Value.NumberValue }
    }

    private fun isRuleValid(rule: Filter.Expression.Rule): Boolean {
        // Path must contain at least one segment
        if (rule.path.isEmpty())
            return false
        if (rule.op == Filter.Operator.EXISTS || rule.op == Filter.Operator.NOT_EXISTS)
            // Existence checks must carry no values.
            return rule.values.isEmpty()
        if (rule.values.isEmpty())
            return false
        val firstValueClass = rule.values.first()::class
        // All values must share one concrete class, so a rule mixing Long and Double values is
        // invalid here, although evaluation would accept it.
        if (!rule.values.all { it::class == firstValueClass })
            return false
        when (rule.op) {
            Filter.Operator.EQ, Filter.Operator.NEQ -> {
                if (rule.values.size != 1)
                    return false
            }

            Filter.Operator.GT,
            Filter.Operator.GTE,
            Filter.Operator.LT,
            Filter.Operator.LTE -> {
                if (rule.values.size != 1 || rule.values.first() !is Filter.Value.NumberValue) {
                    return false
                }
            }

            Filter.Operator.IN,
            Filter.Operator.NOT_IN -> {
                // Unreachable after the earlier emptiness check; IN accepts any count of one or
                // more.
                if (rule.values.isEmpty())
                    return false
            }

            else -> return false
        }
        return true
    }

    private fun Filter.Value.valuesEqual(other: Filter.Value): Boolean {
        if (this is Filter.Value.NumberValue && other is Filter.Value.NumberValue) {
            // Numeric equality is by comparison, so 1L equals 1.0.
            return this.compareTo(other) == 0
        }
        return this == other
    }
}
