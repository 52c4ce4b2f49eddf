// Stand-in for the WorldPay Android library, which can't be had here: the answer to a token request.
package com.worldpay;

public abstract class WorldPayResponse {

    public abstract void onSuccess(ResponseCard responseCard);

    public abstract void onResponseError(ResponseError responseError);

    public abstract void onError(WorldPayError worldPayError);
}
