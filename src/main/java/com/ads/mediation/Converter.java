package com.ads.mediation;

public interface Converter<I, O>
{
    public O convert(I input);
}
